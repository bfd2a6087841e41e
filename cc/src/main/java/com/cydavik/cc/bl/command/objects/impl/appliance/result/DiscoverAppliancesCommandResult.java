/*
 * Wraps a discovery run's findings as a command result; the list is kept exactly as passed, null
 * included, and getDiscoveredAppliances returns that same reference without copying.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.List;

/**
 * The devices a discovery run found.
 */
public class DiscoverAppliancesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List discoveredAppliances;

	public DiscoverAppliancesCommandResult(List discoveredAppliances) {
		this.discoveredAppliances = discoveredAppliances;
	}

	public List getDiscoveredAppliances() {
		return discoveredAppliances;
	}
}
