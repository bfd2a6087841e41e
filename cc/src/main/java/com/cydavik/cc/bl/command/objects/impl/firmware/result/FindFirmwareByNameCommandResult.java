package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

/**
 * The firmware of the name asked for, or null when none has it.
 */
public class FindFirmwareByNameCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Null means no firmware has the name, and the constructor accepts null for that case. Check
	 * it before use.
	 */
	private final Firmware firmware;

	public FindFirmwareByNameCommandResult(Firmware firmware) {
		this.firmware = firmware;
	}

	public Firmware getFirmware() {
		return firmware;
	}
}
