package com.cydavik.cc.bl.command.objects.impl.user;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the remote backup settings the user keeps as defaults.
 */
public class GetDefaultBackupSettingsCommand extends AbstractCommand {

	/**
	 * Carries no parameters; the class itself is the request.
	 */
	private static final long serialVersionUID = 1L;
}
