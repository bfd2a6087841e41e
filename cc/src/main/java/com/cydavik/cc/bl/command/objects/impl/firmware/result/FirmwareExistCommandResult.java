/*
 * Holds one primitive boolean fixed at construction, so unlike the object-carrying results it can
 * never be null.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether the firmware asked for is held.
 */
public class FirmwareExistCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final boolean exist;

	public FirmwareExistCommandResult(boolean exist) {
		this.exist = exist;
	}

	public boolean isExist() {
		return exist;
	}
}
