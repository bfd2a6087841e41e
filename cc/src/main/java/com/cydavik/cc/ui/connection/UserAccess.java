package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.user.GetDefaultBackupSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.user.SetDefaultBackupSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.user.result.GetDefaultBackupSettingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.usergroup.GetUserGroupsForUserCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.result.GetUserGroupsForUserCommandResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the user operations to Access as command objects and unwraps the typed results.
 */
public class UserAccess implements SecurityAccess {

	private final static String PREFIX_USERGROUP = "com.cydavik.cc.bl.command.objects.impl.usergroup.";
	private final static String PREFIX_USER = "com.cydavik.cc.bl.command.objects.impl.user.";

	private Access access;
	/**
	 * Maps method names to their command classes' full names. getUserGroups maps to the usergroup
	 * package and the others to the user package.
	 */
	private Map methodToCommand;

	protected UserAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("getUserGroups", PREFIX_USERGROUP + "GetUserGroupsForUserCommand");
		methodToCommand.put("getDefaultBackupSettings", PREFIX_USER + "GetDefaultBackupSettingsCommand");
		methodToCommand.put("setDefaultBackupSettings", PREFIX_USER + "SetDefaultBackupSettingsCommand");
	}

	/**
	 * @return the names of the user groups the user belongs to, comma separated, or null if the
	 *         command failed
	 */
	public String getUserGroups(String username) {
		access.debug.printDebug("[UserAccess][GetUserGroups][username]: " + username);
		CommandResult cmdRes = access.invokeCommand(new GetUserGroupsForUserCommand(username));
		if (cmdRes instanceof GetUserGroupsForUserCommandResult) {
			return ((GetUserGroupsForUserCommandResult) cmdRes).getUserGroups();
		}
		return null;
	}

	/**
	 * @return the logged-in user's default remote backup settings by name (remote_backup_host,
	 *         remote_backup_port, ...), empty when none are kept, or null if the command failed
	 */
	public Map<String, String> getDefaultBackupSettings() {
		access.debug.printDebug("[UserAccess][GetDefaultBackupSettings]");
		CommandResult cmdRes = access.invokeCommand(new GetDefaultBackupSettingsCommand());
		if (cmdRes instanceof GetDefaultBackupSettingsCommandResult) {
			return ((GetDefaultBackupSettingsCommandResult) cmdRes).getSettings();
		}
		return null;
	}

	/**
	 * Keeps these remote backup settings, by name, as the logged-in user's defaults, in place of
	 * those kept before.
	 */
	public boolean setDefaultBackupSettings(Map settings) {
		// settings must not be null. Only the names are logged, never the values.
		access.debug.printDebug("[UserAccess][SetDefaultBackupSettings][settings]: " + settings.keySet());
		// The command gets a HashMap of its own, so later changes to the caller's map do not reach
		// it.
		CommandResult cmdRes = access.invokeCommand(new SetDefaultBackupSettingsCommand(new HashMap<String, String>(settings)));
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		return false;
	}

	/**
	 * Method names not in the map are refused. Otherwise the permission is asked for the command's
	 * class name.
	 */
	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
