/*
 * Delivers the device types as a command result, holding the given raw collection as is and
 * returning that same instance from getApplianceTypes.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * Every device type.
 */
public class GetAllApplianceTypesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection applianceTypes;

	public GetAllApplianceTypesCommandResult(Collection applianceTypes) {
		this.applianceTypes = applianceTypes;
	}

	public Collection getApplianceTypes() {
		return applianceTypes;
	}
}
