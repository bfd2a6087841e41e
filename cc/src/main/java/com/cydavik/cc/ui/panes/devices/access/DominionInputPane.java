package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.appliance.RDMAppliance;
import com.cydavik.cc.ui.CCContext;

import javax.swing.JCheckBox;

/**
 * Takes the details of a Dominion device, or of any device type no other pane is for: name,
 * address, the TCP port the server reaches it on, the user and password it logs in with, the
 * heartbeat timeout and the description. For a Dominion device it also takes whether users may
 * reach the device directly.
 */
public class DominionInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	private JCheckBox chkLocalAccess;

	public DominionInputPane(CCContext ctx, ApplianceType deviceType) {
		super(ctx, deviceType);
		addNameField();
		addAddressField();
		addPortField();
		addUserPasswordFields();
		addHeartbeatField();
		// Added for every type but shown only for RDMAppliance types, the only ones createDevice
		// gives it to.
		chkLocalAccess = addField(null, false, new JCheckBox(resource.getString("fld_allow")), "localAccess");
		chkLocalAccess.setVisible(newDeviceOfType() instanceof RDMAppliance);
		addDescriptionField();
	}

	protected void clearFields() {
		super.clearFields();
		// Unchecked after the base fields are cleared, so reset empties it as well.
		chkLocalAccess.setSelected(false);
	}

	/**
	 * @return a device of the class the pane's type names, or null when there is none
	 */
	protected Appliance createDevice() {
		Appliance device = newDeviceOfType();
		// Port and heartbeat are set only on NetworkManageable types; for other types their fields
		// are ignored. Integer.valueOf throws NumberFormatException unless the port field holds a
		// whole number.
		if (device instanceof NetworkManageable) {
			((NetworkManageable) device).setTcpPortNumber(Integer.valueOf(tfDevicePort.getText()));
			((NetworkManageable) device).setHeartbeatInterval(getHeartbeatMillis());
		}
		if (device instanceof RDMAppliance) {
			((RDMAppliance) device).setAccess(chkLocalAccess.isSelected() ? "*" : "-");
		}
		return device;
	}







	public JCheckBox getChkLocalAccess() {
		return chkLocalAccess;
	}
}
