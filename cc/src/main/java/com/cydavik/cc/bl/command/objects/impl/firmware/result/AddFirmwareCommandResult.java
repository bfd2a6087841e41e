/*
 * Returns the FirmwarePK of a stored firmware; a caller can use it with FindFirmwareByPKCommand or
 * DeleteFirmwareCommand, which take the same key type.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;

/**
 * The key the server gave a firmware it stored.
 */
public class AddFirmwareCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final FirmwarePK firmwarePk;

	public AddFirmwareCommandResult(FirmwarePK firmwarePk) {
		this.firmwarePk = firmwarePk;
	}

	public FirmwarePK getFirmwarePk() {
		return firmwarePk;
	}
}
