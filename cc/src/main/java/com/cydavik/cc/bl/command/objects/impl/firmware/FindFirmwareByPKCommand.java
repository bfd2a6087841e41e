/*
 * Carries the FirmwarePK to look up; it is final and set only in the constructor, so one command
 * always asks for one key.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;

/**
 * Asks for the firmware held under a key.
 */
public class FindFirmwareByPKCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final FirmwarePK firmwarePk;

	public FindFirmwareByPKCommand(FirmwarePK firmwarePk) {
		this.firmwarePk = firmwarePk;
	}

	public FirmwarePK getFirmwarePk() {
		return firmwarePk;
	}
}
