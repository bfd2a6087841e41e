package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether the version asked for is newer than the firmware held.
 */
public class IsNewFirmwareCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * True only when the version is newer than every firmware held.
	 */
	private final boolean isNew;

	public IsNewFirmwareCommandResult(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isNew() {
		return isNew;
	}
}
