package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.ui.CCContext;


/**
 * Takes the name, address and description of a server's RILO processor, and the user and
 * password the server logs in to it with.
 */
public class RiloInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	public RiloInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		addNameField();
		addAddressField();
		// Same fields in the same order as the IPMI pane, but no validator controller is passed.
		addUserPasswordFields();
		addDescriptionField();
	}

	protected Appliance createDevice() {
		return new Rilo();
	}
}
