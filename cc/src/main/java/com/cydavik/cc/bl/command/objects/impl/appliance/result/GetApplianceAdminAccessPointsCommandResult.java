/*
 * Reports a device's administration endpoints as a command result. The raw collection is stored
 * without a copy or null check, so getApplianceAccessPoints yields exactly what the constructor
 * received.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The addresses a device is administered through.
 */
public class GetApplianceAdminAccessPointsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection applianceAccessPoints;

	public GetApplianceAdminAccessPointsCommandResult(Collection applianceAccessPoints) {
		this.applianceAccessPoints = applianceAccessPoints;
	}

	public Collection getApplianceAccessPoints() {
		return applianceAccessPoints;
	}
}
