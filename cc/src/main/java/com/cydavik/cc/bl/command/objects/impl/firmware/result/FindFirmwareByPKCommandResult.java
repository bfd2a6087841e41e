/*
 * Carries the one Firmware found for a FirmwarePK; the field is final, and the getter returns the
 * exact object the constructor received, without copying.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

/**
 * The firmware held under the key asked for.
 */
public class FindFirmwareByPKCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Firmware firmware;

	public FindFirmwareByPKCommandResult(Firmware firmware) {
		this.firmware = firmware;
	}

	public Firmware getFirmware() {
		return firmware;
	}
}
