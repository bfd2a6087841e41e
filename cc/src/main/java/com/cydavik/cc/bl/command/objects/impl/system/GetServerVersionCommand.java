package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the version of the server's software.
 */
public class GetServerVersionCommand extends AbstractCommand {

	/**
	 * Carries no parameters; the class itself is the request.
	 */
	private static final long serialVersionUID = 1L;
}
