package com.cydavik.cc.bl.command.objects.impl.system.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether the server holds fewer backups of itself than it may keep.
 */
public class CanAddNewCCBackupCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it is never null; false means no further backup may be added.
	 */
	private final boolean canAdd;

	public CanAddNewCCBackupCommandResult(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public boolean isCanAdd() {
		return canAdd;
	}
}
