/*
 * Returns descriptive data for the whole inventory as a command result; the raw collection's
 * entries are untyped here, and the instance passed in is the one getApplianceInfos returns.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The name, type, model and version of every device.
 */
public class GetAllAppliancesInfoCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection applianceInfos;

	public GetAllAppliancesInfoCommandResult(Collection applianceInfos) {
		this.applianceInfos = applianceInfos;
	}

	public Collection getApplianceInfos() {
		return applianceInfos;
	}
}
