/*
 * Carries the key of the single device to delete; the key is fixed at construction and read back
 * through its getter.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Deletes one device.
 */
public class DeleteApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	public DeleteApplianceCommand(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
