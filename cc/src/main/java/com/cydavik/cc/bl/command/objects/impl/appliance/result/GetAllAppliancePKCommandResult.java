/*
 * Bundles four views of the device inventory into one command result so a single answer serves
 * them all. The constructor takes them in a fixed order (control keys, view keys, devices, types),
 * and each getter returns its argument unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;
import java.util.Map;

/**
 * Every device, the keys of those the user may control and view, and the types of the
 * devices by key.
 */
public class GetAllAppliancePKCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection appliancePKWithControl;
	private final Collection appliancePKWithView;
	private final Collection appliances;
	private final Map applianceTypes;

	/**
	 * Both key collections share the raw Collection type, so swapping the first two arguments
	 * compiles without error; callers must keep this order.
	 */
	public GetAllAppliancePKCommandResult(Collection appliancePKWithControl,
			Collection appliancePKWithView, Collection appliances, Map applianceTypes) {
		this.appliancePKWithControl = appliancePKWithControl;
		this.appliancePKWithView = appliancePKWithView;
		this.appliances = appliances;
		this.applianceTypes = applianceTypes;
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

	public Map getApplianceTypes() {
		return applianceTypes;
	}
}
