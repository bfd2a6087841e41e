package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The user names of the members of directory user groups.
 */
public class GetUsersFromLdapUserGroupsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw Collection of user names for the groups the request listed.
	 */
	private final Collection ldapUsers;

	public GetUsersFromLdapUserGroupsCommandResult(Collection ldapUsers) {
		this.ldapUsers = ldapUsers;
	}

	public Collection getLdapUsers() {
		return ldapUsers;
	}
}
