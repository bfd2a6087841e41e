package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.IPMIServer;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.validation.ValidatorController;


/**
 * Takes the name, address and description of an IPMI server, and the user and password the server
 * logs in to it with.
 */
public class IPMIServerInputPane extends DeviceInputPane {

	private static final long serialVersionUID = 1L;

	/**
	 * @param validatorController the validation of the pane this one is shown in, run once after a
	 *            reset; may be null
	 */
	public IPMIServerInputPane(CCContext ctx, ApplianceType deviceType, ValidatorController validatorController) {
		super(ctx, deviceType);
		// Stored before the fields are added. AddDeviceInputPane passes null here, so this pane
		// must work without a controller.
		this.validatorController = validatorController;
		addNameField();
		addAddressField();
		// The user and password fields come after the address, in the same order as the RILO pane.
		addUserPasswordFields();
		addDescriptionField();
	}

	protected Appliance createDevice() {
		return new IPMIServer();
	}
}
