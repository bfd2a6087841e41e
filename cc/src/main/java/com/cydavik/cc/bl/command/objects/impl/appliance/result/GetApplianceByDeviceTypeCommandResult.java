/*
 * Answers a by-type device query as a command result, pairing the matched devices with control and
 * view key sets; each getter returns its constructor argument unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The devices of one type and the keys of those the user may control and view.
 */
public class GetApplianceByDeviceTypeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection appliancePKWithControl;
	private final Collection appliancePKWithView;
	private final Collection appliances;

	/**
	 * All three parameters share the raw Collection type, so only the reader can check the
	 * argument order: control keys, then view keys, then devices.
	 */
	public GetApplianceByDeviceTypeCommandResult(Collection appliancePKWithControl,
			Collection appliancePKWithView, Collection appliances) {
		this.appliancePKWithControl = appliancePKWithControl;
		this.appliancePKWithView = appliancePKWithView;
		this.appliances = appliances;
	}

	public Collection getAppliancePKWithControl() {
		return appliancePKWithControl;
	}

	public Collection getAppliancePKWithView() {
		return appliancePKWithView;
	}

	public Collection getAppliances() {
		return appliances;
	}
}
