/*
 * Carries the device key and a checkSecurity flag, both fixed at construction; only the key has a
 * getter, so the flag reaches the server only inside the serialized command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Asks for one device.
 */
public class GetApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final boolean checkSecurity;

	public GetApplianceCommand(AppliancePK appliancePK, boolean checkSecurity) {
		this.appliancePK = appliancePK;
		this.checkSecurity = checkSecurity;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
