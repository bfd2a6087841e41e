package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.GetApplianceConfigurationBackupsCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.RestoreApplianceConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.result.GetApplianceConfigurationBackupsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliancebackup.pk.ApplianceConfigurationBackupPK;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the device configuration backups to Access as command objects and unwraps the typed
 * results. A refusal is added to Access's errors.
 */
public class ApplianceBackupAccess implements SecurityAccess {

	/**
	 * The map values are this prefix plus the command's simple name, so moving or renaming a
	 * command class means changing this string too.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.appliancebackup.";

	private Access access;
	private Map methodToCommand;

	/**
	 * Keys are the method names passed to hasPermissionOverMethod, values the fully qualified
	 * command class names access.hasPermission expects.
	 */
	protected ApplianceBackupAccess(final Access access) {
		this.access = access;
		this.methodToCommand = new HashMap();
		this.methodToCommand.put("backupConfiguration", PREFIX + "BackupApplianceConfigurationCommand");
		this.methodToCommand.put("restoreConfiguration", PREFIX + "RestoreApplianceConfigurationCommand");
		this.methodToCommand.put("getConfigurationBackups", PREFIX + "GetApplianceConfigurationBackupsCommand");
	}

	/**
	 * Has the server back up the device's configuration now.
	 */
	public boolean backupConfiguration(AppliancePK appliancePK) {
		this.access.debug.printDebug("[ApplianceBackupAccess][BackupConfiguration]: " + appliancePK);
		// Any result other than SuccessCommandResult, a refusal included, gives false.
		return this.access.invokeCommand(new BackupApplianceConfigurationCommand(appliancePK)) instanceof SuccessCommandResult;
	}

	/**
	 * Has the server restore the device's configuration from one of its backups.
	 */
	public boolean restoreConfiguration(AppliancePK appliancePK, ApplianceConfigurationBackupPK backupPK) {
		this.access.debug.printDebug("[ApplianceBackupAccess][RestoreConfiguration]: " + appliancePK + ", " + backupPK);
		return this.access.invokeCommand(
				new RestoreApplianceConfigurationCommand(appliancePK, backupPK)) instanceof SuccessCommandResult;
	}

	/**
	 * @return the device's ApplianceConfigurationBackup objects, oldest first; null when the server
	 *         refuses
	 */
	public Collection getConfigurationBackups(AppliancePK appliancePK) {
		this.access.debug.printDebug("[ApplianceBackupAccess][GetConfigurationBackups]: " + appliancePK);
		CommandResult cmdRes = this.access.invokeCommand(new GetApplianceConfigurationBackupsCommand(appliancePK));
		if (cmdRes instanceof GetApplianceConfigurationBackupsCommandResult) {
			return ((GetApplianceConfigurationBackupsCommandResult) cmdRes).getBackups();
		}
		// Any other result type gives null, so callers must check for null before iterating.
		return null;
	}

	/**
	 * Method names missing from the map are denied, so a new public method needs an entry in the
	 * constructor before the UI can check it.
	 */
	public boolean hasPermissionOverMethod(final String method) {
		final String claz = (String) this.methodToCommand.get(method);
		if (claz == null)
			return false;
		return this.access.hasPermission(claz);
	}
}
