/*
 * Requests a configuration restore as a command object, carrying two keys fixed at construction:
 * the device to restore and the backup to restore from.
 */
package com.cydavik.cc.bl.command.objects.impl.appliancebackup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.pk.ApplianceConfigurationBackupPK;

/**
 * Has the server restore a device's configuration from one of the device's backups.
 */
public class RestoreApplianceConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final ApplianceConfigurationBackupPK backupPK;

	/**
	 * The two keys have different types, so the compiler rejects swapped arguments; nothing here
	 * checks that the backup belongs to the given device.
	 */
	public RestoreApplianceConfigurationCommand(AppliancePK appliancePK, ApplianceConfigurationBackupPK backupPK) {
		this.appliancePK = appliancePK;
		this.backupPK = backupPK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public ApplianceConfigurationBackupPK getBackupPK() {
		return backupPK;
	}
}
