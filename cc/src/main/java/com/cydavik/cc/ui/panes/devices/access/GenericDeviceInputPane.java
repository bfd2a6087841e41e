/*
 * Takes a generic device's name, address and description, adding no port, login or heartbeat
 * fields of its own, and makes a plain Generic for it.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.ui.CCContext;


/**
 * Takes the name, address and description of a generic device.
 */
public class GenericDeviceInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	public GenericDeviceInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		addNameField();
		addAddressField();
		addDescriptionField();
	}

	/**
	 * Returns a new Generic each call; no field value is set on it here.
	 */
	protected Appliance createDevice() {
		return new Generic();
	}
}
