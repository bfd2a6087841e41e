/*
 * Carries a whole Appliance object, not just a type or key, and hands back that same reference
 * from the getter; the constructor stores it unchecked.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * Asks for the firmware held for an appliance's type.
 */
public class GetAllFirmwareForApplianceTypeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Appliance appliance;

	public GetAllFirmwareForApplianceTypeCommand(Appliance appliance) {
		this.appliance = appliance;
	}

	public Appliance getAppliance() {
		return appliance;
	}
}
