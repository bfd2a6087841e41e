package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.usergroup.GetUserGroupsForUserCommand;
import com.cydavik.cc.bl.command.objects.impl.usergroup.result.GetUserGroupsForUserCommandResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the user operations to Access as command objects and unwraps the typed results.
 */
public class UserAccess implements SecurityAccess {

	private final static String PREFIX_USERGROUP = "com.cydavik.cc.bl.command.objects.impl.usergroup.";

	private Access access;
	private Map methodToCommand;

	protected UserAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("getUserGroups", PREFIX_USERGROUP + "GetUserGroupsForUserCommand");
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
		if (cmdRes instanceof ErrorCommandResult) {
			access.addError((ErrorCommandResult) cmdRes);
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
