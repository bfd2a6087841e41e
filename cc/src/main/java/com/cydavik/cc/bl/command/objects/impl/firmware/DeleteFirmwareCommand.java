/*
 * Carries only the FirmwarePK naming the firmware to remove; the key is final, set once by the
 * constructor and unchecked for null.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;

/**
 * Removes a firmware and its file from the server.
 */
public class DeleteFirmwareCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final FirmwarePK firmwarePk;

	public DeleteFirmwareCommand(FirmwarePK firmwarePk) {
		this.firmwarePk = firmwarePk;
	}

	public FirmwarePK getFirmwarePk() {
		return firmwarePk;
	}
}
