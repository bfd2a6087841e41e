package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.ui.CCContext;

import javax.swing.JTextField;

/**
 * Takes the name and description of a power strip; it has no address, being reached through the
 * device it is connected to.
 */
public class PowerStripInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	public PowerStripInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		addNameField();
		addDescriptionField();
	}

	/**
	 * Builds the power strip object only; it needs no address, since the strip is reached through
	 * its host device.
	 */
	protected Appliance createDevice() {
		return new PowerStrip();
	}

	/**
	 * Gives callers the name field itself, so they can read or set what the user typed.
	 */
	public JTextField getTfDeviceName() {
		return tfDevName;
	}
}
