package com.cydavik.cc.bl.command.objects.impl.appliancebackup;

import com.cydavik.cc.bl.command.objects.SchedulableCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancegroup.ApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;

/**
 * Has the server back up the configuration of several devices, as BackupApplianceConfigurationCommand
 * does for one.
 */
public class BackupApplianceGroupConfigurationCommand extends ApplianceGroupConfigurationCommand implements
		SchedulableCommand {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String description;
	/**
	 * A primitive, so the choice is always explicit and never null.
	 */
	private final boolean skipMissing;

	/**
	 * @param name the name of the backups, or null for the server's own (device name and time)
	 * @param skipMissing whether devices the server no longer holds are left out rather than failing
	 *        the backup
	 */
	public BackupApplianceGroupConfigurationCommand(ApplianceGroup applianceGroup, String name, String description,
			boolean skipMissing) {
		// The group goes to the base class, which also holds the list of device keys used when the
		// group is null.
		super(applianceGroup);
		this.name = name;
		this.description = description;
		this.skipMissing = skipMissing;
	}

	public boolean isSkipMissing() {
		return skipMissing;
	}
}
