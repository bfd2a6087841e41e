package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks whether the server may keep one more backup of itself.
 */
public class CanAddNewCCBackupCommand extends AbstractCommand {

	/**
	 * Carries no parameters; the class itself is the whole request.
	 */
	private static final long serialVersionUID = 1L;
}
