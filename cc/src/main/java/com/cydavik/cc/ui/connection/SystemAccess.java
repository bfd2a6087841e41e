package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.CanAddNewCCBackupCommand;
import com.cydavik.cc.bl.command.objects.impl.system.GetServerVersionCommand;
import com.cydavik.cc.bl.command.objects.impl.system.GetSystemKeystoreCommand;
import com.cydavik.cc.bl.command.objects.impl.system.LogAuditTrailMessageCommand;
import com.cydavik.cc.bl.command.objects.impl.system.RestartCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.UpgradeCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.system.result.CanAddNewCCBackupCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.GetServerVersionCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.GetSystemKeystoreCommandResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.reports.messagecodes.MessageCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the operations on the server itself (its backups, its version, its upgrade) to Access as
 * command objects and unwraps the typed results.
 */
public class SystemAccess implements SecurityAccess {

	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.system.";

	private Access access;
	/**
	 * Maps each public method name to the fully qualified class name of its command.
	 * hasPermissionOverMethod looks methods up here, so a method left out of the map is always
	 * reported as not permitted.
	 */
	private Map methodToCommand;

	protected SystemAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("canAddNewCCBackup", PREFIX + "CanAddNewCCBackupCommand");
		methodToCommand.put("backupCommandCenter", PREFIX + "BackupCommandCenterCommand");
		methodToCommand.put("getSystemKeystore", PREFIX + "GetSystemKeystoreCommand");
		methodToCommand.put("upgradeCommandCenter", PREFIX + "UpgradeCommandCenterCommand");
		methodToCommand.put("getServerVersion", PREFIX + "GetServerVersionCommand");
		methodToCommand.put("logAuditTrailMessage", PREFIX + "LogAuditTrailMessageCommand");
		methodToCommand.put("restartCommandCenter", PREFIX + "RestartCommandCenterCommand");
	}

	/**
	 * @return Boolean.TRUE when the server may keep one more backup of itself, Boolean.FALSE when
	 *         it holds as many as it may, or the server's error message
	 */
	public Object canAddNewCCBackup() {
		access.debug.printDebug("[SystemAccess][CanAddNewCCBackup]");
		CommandResult cmdRes = access.invokeCommand(new CanAddNewCCBackupCommand());
		// The result is a Boolean on success and the message on an ErrorCommandResult. Any other
		// result gives null, so callers must test the type of what comes back.
		if (cmdRes instanceof CanAddNewCCBackupCommandResult) {
			return Boolean.valueOf(((CanAddNewCCBackupCommandResult) cmdRes).isCanAdd());
		}
		return cmdRes instanceof ErrorCommandResult ? ((ErrorCommandResult) cmdRes).getMessage() : null;
	}

	/**
	 * Has the server back itself up into a backup of that name, holding the items chosen, and
	 * upload it to uploadURL unless that is empty. A backup of data only is standard, one of every
	 * item full, any other custom.
	 *
	 * @param customName the name of the uploaded file, or "" for the server's own
	 * @param ftpPassive whether an FTP upload uses passive mode
	 */
	public boolean backupCommandCenter(String version, String name, String description, boolean storeData,
			boolean storeCcFirmware, boolean storeLogs, boolean storeFirmwares, boolean storeApplications,
			boolean storeLicenses, String uploadURL, String customName, boolean ftpPassive) {
		access.debug.printDebug("[SystemAccess][BackupCommandCenter][name]: " + name);
		BackupCommandCenterCommand cmd = new BackupCommandCenterCommand(version, name, description, storeData,
				storeCcFirmware, storeLogs, storeFirmwares, storeApplications, storeLicenses, uploadURL, customName);
		// Data alone makes a standard backup, and all six items make a full one. Anything else is
		// custom, including no item at all. For example, data with logs is custom, and firmware
		// alone is custom too.
		boolean others = storeCcFirmware || storeLogs || storeFirmwares || storeApplications || storeLicenses;
		if (storeData && !others) {
			cmd.setBackupType(BackupCommandCenterCommand.BACKUP_TYPE_STANDART);
		} else if (storeData && storeCcFirmware && storeLogs && storeFirmwares && storeApplications && storeLicenses) {
			cmd.setBackupType(BackupCommandCenterCommand.BACKUP_TYPE_FULL);
		} else {
			cmd.setBackupType(BackupCommandCenterCommand.BACKUP_TYPE_CUSTOM);
		}
		// The constructor takes no passive flag, so it is set on the command once the command is
		// made.
		cmd.ftpPassive = ftpPassive;
		return succeeded(access.invokeCommand(cmd));
	}

	/**
	 * @return the certificate that upgrade files must be signed with, X.509 encoded, or null if
	 *         the command failed
	 */
	public byte[] getSystemKeystore() {
		access.debug.printDebug("[SystemAccess][GetSystemKeystore]");
		CommandResult cmdRes = access.invokeCommand(new GetSystemKeystoreCommand());
		if (cmdRes instanceof GetSystemKeystoreCommandResult) {
			return ((GetSystemKeystoreCommandResult) cmdRes).getKeystore();
		}
		return null;
	}

	/**
	 * Installs an upgrade file uploaded to the server.
	 */
	public boolean upgradeCommandCenter(UploadFile upgradeFile, Boolean acceptEula) {
		// The file may be null; the log line then shows null rather than throwing.
		access.debug.printDebug("[SystemAccess][UpgradeCommandCenter][file]: "
				+ (upgradeFile == null ? null : upgradeFile.getUploadedFile()));
		return succeeded(access.invokeCommand(new UpgradeCommandCenterCommand(upgradeFile, acceptEula)));
	}

	/**
	 * @return the version of the server's software, or null if the command failed
	 */
	public String getServerVersion() {
		access.debug.printDebug("[SystemAccess][GetServerVersion]");
		CommandResult cmdRes = access.invokeCommand(new GetServerVersionCommand());
		if (cmdRes instanceof GetServerVersionCommandResult) {
			return ((GetServerVersionCommandResult) cmdRes).getVersion();
		}
		return null;
	}

	/**
	 * Writes an entry to the server's audit trail.
	 *
	 * @param args the arguments of the entry's text, or null
	 */
	public boolean logAuditTrailMessage(MessageCode code, Object[] args) {
		access.debug.printDebug("[SystemAccess][logAuditTrailMessage]: " + code);
		return succeeded(access.invokeCommand(new LogAuditTrailMessageCommand(code, args)));
	}

	/**
	 * Has the server restart.
	 */
	public boolean restartCommandCenter() {
		access.debug.printDebug("[SystemAccess][RestartCommandCenter]");
		return succeeded(access.invokeCommand(new RestartCommandCenterCommand()));
	}

	/**
	 * Only a SuccessCommandResult counts as success. An error result, any other type or null all
	 * give false.
	 */
	private boolean succeeded(CommandResult cmdRes) {
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		return false;
	}

	/**
	 * Method names not in the map are refused. Otherwise the permission is asked for the command's
	 * class name, not the method name.
	 */
	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
