/*
 * Requests an immediate configuration backup as a command object, naming the target by its
 * AppliancePK; the key is fixed at construction and read back through getAppliancePK.
 */
package com.cydavik.cc.bl.command.objects.impl.appliancebackup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Has the server back up a device's configuration now.
 */
public class BackupApplianceConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	public BackupApplianceConfigurationCommand(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
