/*
 * Requests the list of stored backups for one device as a command object; its single AppliancePK
 * is fixed at construction and read back through getAppliancePK by the executing side.
 */
package com.cydavik.cc.bl.command.objects.impl.appliancebackup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Asks for the configuration backups the server holds of a device.
 */
public class GetApplianceConfigurationBackupsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	public GetApplianceConfigurationBackupsCommand(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
