/*
 * Answers GetAllFirmwareForApplianceTypeCommand with a Collection of Firmware, returned by the
 * getter as stored; an empty or null collection comes through unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

import java.util.Collection;

/**
 * The firmware held for an appliance's type.
 */
public class GetAllFirmwareForApplianceTypeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<Firmware> allFirmwareForApplianceType;

	/**
	 * No copy is taken, so later changes to the passed collection are visible here.
	 */
	public GetAllFirmwareForApplianceTypeCommandResult(Collection<Firmware> allFirmwareForApplianceType) {
		this.allFirmwareForApplianceType = allFirmwareForApplianceType;
	}

	public Collection<Firmware> getAllFirmwareForApplianceType() {
		return allFirmwareForApplianceType;
	}
}
