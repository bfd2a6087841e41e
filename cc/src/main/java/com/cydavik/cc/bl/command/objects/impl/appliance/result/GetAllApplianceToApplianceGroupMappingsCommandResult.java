/*
 * Returns the device-to-group assignments as a command result. The raw map is stored unchanged,
 * and its key and value types are not enforced here, so readers cast entries themselves.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The device group of each device in one, by device key.
 */
public class GetAllApplianceToApplianceGroupMappingsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Map applianceToApplianceGroupMappings;

	public GetAllApplianceToApplianceGroupMappingsCommandResult(Map applianceToApplianceGroupMappings) {
		this.applianceToApplianceGroupMappings = applianceToApplianceGroupMappings;
	}

	public Map getApplianceToApplianceGroupMappings() {
		return applianceToApplianceGroupMappings;
	}
}
