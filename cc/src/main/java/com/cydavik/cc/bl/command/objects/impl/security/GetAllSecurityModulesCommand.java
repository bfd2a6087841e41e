package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the authentication modules the server has.
 */
public class GetAllSecurityModulesCommand extends AbstractCommand {

	/**
	 * Fieldless, so every instance makes the same request.
	 */
	private static final long serialVersionUID = 1L;
}
