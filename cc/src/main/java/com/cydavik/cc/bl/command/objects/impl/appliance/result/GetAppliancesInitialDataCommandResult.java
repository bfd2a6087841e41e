/*
 * Returns the starting data for the device list as a command result, wrapping a single
 * AppliancesInitialData object that the constructor stores and getAppliancesInitialData returns
 * unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.appliance.AppliancesInitialData;

/**
 * What the device list starts from.
 */
public class GetAppliancesInitialDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final AppliancesInitialData appliancesInitialData;

	public GetAppliancesInitialDataCommandResult(AppliancesInitialData appliancesInitialData) {
		this.appliancesInitialData = appliancesInitialData;
	}

	public AppliancesInitialData getAppliancesInitialData() {
		return appliancesInitialData;
	}
}
