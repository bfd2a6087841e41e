package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the kinds of authentication module the server knows.
 */
public class GetSecurityModuleTypesCommand extends AbstractCommand {

	/**
	 * Has no fields of its own, so its serial form carries only inherited state.
	 */
	private static final long serialVersionUID = 1L;
}
