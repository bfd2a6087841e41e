package com.cydavik.cc.bl.command.objects.impl.usergroup.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The names of the user groups a user belongs to, comma separated.
 */
public class GetUserGroupsForUserCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * One string rather than a collection; split it on commas to use the names one by one.
	 */
	private final String userGroups;

	public GetUserGroupsForUserCommandResult(String userGroups) {
		this.userGroups = userGroups;
	}

	public String getUserGroups() {
		return userGroups;
	}
}
