/*
 * Wraps one ApplianceType as a command result; the constructor accepts null without complaint, and
 * getApplianceType returns exactly the reference that was passed in.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;

/**
 * One device type.
 */
public class GetApplianceTypeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final ApplianceType applianceType;

	public GetApplianceTypeCommandResult(ApplianceType applianceType) {
		this.applianceType = applianceType;
	}

	public ApplianceType getApplianceType() {
		return applianceType;
	}
}
