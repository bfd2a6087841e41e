package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks the server to restart, so that settings it reads at start take effect.
 */
public class RestartCommandCenterCommand extends AbstractCommand {

	/**
	 * Carries no parameters; the class itself is the request.
	 */
	private static final long serialVersionUID = 1L;
}
