package com.cydavik.cc.bl.command.objects.impl.usergroup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the user groups a user belongs to.
 */
public class GetUserGroupsForUserCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The user is named by a plain username string, not by a key object.
	 */
	private final String username;

	public GetUserGroupsForUserCommand(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
