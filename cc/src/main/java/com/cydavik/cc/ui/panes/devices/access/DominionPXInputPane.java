package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.ui.CCContext;


/**
 * Takes the name, address and description of a Dominion PX, the user and password the server logs
 * in to it with, and its heartbeat timeout. The server reaches a PX on UDP port 623.
 */
public class DominionPXInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	private static final int UDP_PORT = 623;

	public DominionPXInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		addNameField();
		addAddressField();
		addUserPasswordFields();
		addHeartbeatField();
		addDescriptionField();
	}

	/**
	 * There is no port field: every PX gets UDP port 623. Only the port and the heartbeat, in
	 * milliseconds, are set here.
	 */
	protected Appliance createDevice() {
		DominionPX px = new DominionPX();
		px.setUdpPortNumber(Integer.valueOf(UDP_PORT));
		px.setHeartbeatInterval(getHeartbeatMillis());
		return px;
	}
}
