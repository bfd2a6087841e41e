/*
 * Lists the types offered for discovery as a command result; the raw collection is held by
 * reference, so readers cast its entries and see any later changes made to it.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The device types a discovery can find.
 */
public class GetAutoDiscoveryAppliancesTypesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection discoveryTypes;

	public GetAutoDiscoveryAppliancesTypesCommandResult(Collection discoveryTypes) {
		this.discoveryTypes = discoveryTypes;
	}

	public Collection getDiscoveryTypes() {
		return discoveryTypes;
	}
}
