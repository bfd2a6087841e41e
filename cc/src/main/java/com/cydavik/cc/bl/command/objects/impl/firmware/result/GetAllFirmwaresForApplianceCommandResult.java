/*
 * Answers GetAllFirmwaresForApplianceCommand, which asks by AppliancePK, whereas
 * GetAllFirmwareForApplianceTypeCommandResult answers the request that carries a whole Appliance.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

import java.util.Collection;

/**
 * The firmware held for the type of a managed appliance.
 */
public class GetAllFirmwaresForApplianceCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<Firmware> firmwares;

	/**
	 * The collection is kept as passed, not copied.
	 */
	public GetAllFirmwaresForApplianceCommandResult(Collection<Firmware> firmwares) {
		this.firmwares = firmwares;
	}

	public Collection<Firmware> getFirmwares() {
		return firmwares;
	}
}
