/*
 * Returns a device's stored backups as a command result.
 */
package com.cydavik.cc.bl.command.objects.impl.appliancebackup.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * A device's configuration backups, oldest first.
 */
public class GetApplianceConfigurationBackupsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * This raw collection is held by reference; its order is the one its producer built, and this
	 * class neither sorts nor checks it.
	 */
	private final Collection backups;

	/**
	 * @param backups ApplianceConfigurationBackup objects
	 */
	public GetApplianceConfigurationBackupsCommandResult(Collection backups) {
		this.backups = backups;
	}

	public Collection getBackups() {
		return backups;
	}
}
