package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * The device at an address, or null when there is none.
 */
public class GetApplianceByIPAddressCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Callers must check for null before use, since the constructor accepts and keeps it.
	 */
	private final Appliance appliance;

	public GetApplianceByIPAddressCommandResult(Appliance appliance) {
		this.appliance = appliance;
	}

	public Appliance getAppliance() {
		return appliance;
	}
}
