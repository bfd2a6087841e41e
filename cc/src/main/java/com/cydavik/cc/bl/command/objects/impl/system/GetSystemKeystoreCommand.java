package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the certificate that the server's upgrade files must be signed with.
 */
public class GetSystemKeystoreCommand extends AbstractCommand {

	/**
	 * Carries no parameters; the class itself is the request.
	 */
	private static final long serialVersionUID = 1L;
}
