/*
 * Holds the run's id as a boxed Long, so null can be passed; nothing here rejects it.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Stops the discovery run of that id.
 */
public class StopAppliancesDiscoveryCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Long discoveryId;

	public StopAppliancesDiscoveryCommand(Long discoveryId) {
		this.discoveryId = discoveryId;
	}

	public Long getDiscoveryId() {
		return discoveryId;
	}
}
