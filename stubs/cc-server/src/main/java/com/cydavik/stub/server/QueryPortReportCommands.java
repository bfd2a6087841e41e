/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the query-port report
 * ReportAccess sends, from the ports it holds (PortCommands, CCServer.getPorts()), their devices and
 * the nodes whose out-of-band interfaces go through them (NodeCommands, CCServer.getNodes()). A
 * port whose device it no longer holds is reported without one. It reads no states off a device: a
 * port of a device whose management is paused is paused, any other is in the state
 * PortCommands.setState gave it. It pages nothing: all the ports come back.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.report.GetQueryPortReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetQueryPortReportCommandResult;
import com.cydavik.cc.bl.objects.dto.report.QueryPortReportParameters;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;

import java.util.ArrayList;
import java.util.List;

public class QueryPortReportCommands {

	private final ServerState state;
	private final ApplianceCommands appliances;
	private final PortCommands ports;
	private final NodeCommands nodes;

	QueryPortReportCommands(ServerState state, ApplianceCommands appliances, PortCommands ports, NodeCommands nodes) {
		this.state = state;
		this.appliances = appliances;
		this.ports = ports;
		this.nodes = nodes;
	}

	void register(CCServer server) {
		server.on(GetQueryPortReportCommand.class, c -> {
			QueryPortReportParameters p = c.getParameters();
			List<PortReportInfo> found = new ArrayList<>();
			for (Port port : ports.all()) {
				PortPK pk = (PortPK) port.getPrimaryKey();
				boolean configured = ports.isConfigured(pk);
				int[] portState = ports.state(pk);
				if (appliances.isPaused(port.getAppliancePK())) {
					portState = new int[] { PortReportInfo.STATUS_PAUSED, portState[1] };
				}
				if (shown(p, configured, ports.isUnused(pk), portState[0])
						&& p.getAvailabilities().contains(Integer.valueOf(portState[1]))) {
					found.add(new PortReportInfo(state.appliances.get(port.getAppliancePK()), port, nodes.nodeOfPort(pk),
							configured, portState[0], portState[1]));
				}
			}
			return new GetQueryPortReportCommandResult(found);
		});
	}

	/**
	 * An unconfigured port is shown only when its kind (new, or unused: configured once) is asked
	 * for; a paused or locked one only when those are; any other only when its status is.
	 */
	private static boolean shown(QueryPortReportParameters p, boolean configured, boolean unused, int status) {
		if (!configured && !(unused ? p.isShowUnconfiguredUnused() : p.isShowUnconfiguredNew())) {
			return false;
		}
		if (status == PortReportInfo.STATUS_PAUSED) {
			return p.isShowPaused();
		}
		if (status == PortReportInfo.STATUS_LOCKED) {
			return p.isShowLocked();
		}
		return p.getStatuses().contains(Integer.valueOf(status));
	}
}
