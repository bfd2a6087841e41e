/*
 * Wraps a single fetched device as a command result; no null check is made, so getAppliance
 * returns whatever reference the constructor was given.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * One device.
 */
public class GetApplianceCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Appliance appliance;

	public GetApplianceCommandResult(Appliance appliance) {
		this.appliance = appliance;
	}

	public Appliance getAppliance() {
		return appliance;
	}
}
