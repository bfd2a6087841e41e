/*
 * Wraps the discovery parameters whose run's results are wanted; the start-discovery command takes
 * the same parameter type, so one parameters object can serve both requests.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;

/**
 * Asks for the devices the discovery run of these parameters found.
 */
public class DiscoverAppliancesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final DiscoveryParametersForCydavikDevices parameters;

	public DiscoverAppliancesCommand(DiscoveryParametersForCydavikDevices parameters) {
		this.parameters = parameters;
	}

	public DiscoveryParametersForCydavikDevices getParameters() {
		return parameters;
	}
}
