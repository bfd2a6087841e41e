/*
 * Wraps the parameters of a new discovery run. The stop command later names a run by its Long id,
 * not by these parameters, so that id has to be obtained separately.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;

/**
 * Starts a discovery run with these parameters.
 */
public class StartAppliancesDiscoveryCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final DiscoveryParametersForCydavikDevices parameters;

	public StartAppliancesDiscoveryCommand(DiscoveryParametersForCydavikDevices parameters) {
		this.parameters = parameters;
	}

	public DiscoveryParametersForCydavikDevices getParameters() {
		return parameters;
	}
}
