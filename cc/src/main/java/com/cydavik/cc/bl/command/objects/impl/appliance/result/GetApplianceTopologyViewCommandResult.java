/*
 * Delivers a device's topology as a command result by holding one TopologyView, stored without a
 * copy or null check and returned as is from getTopologyView.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.topology.TopologyView;

/**
 * A device's topology.
 */
public class GetApplianceTopologyViewCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final TopologyView topologyView;

	public GetApplianceTopologyViewCommandResult(TopologyView topologyView) {
		this.topologyView = topologyView;
	}

	public TopologyView getTopologyView() {
		return topologyView;
	}
}
