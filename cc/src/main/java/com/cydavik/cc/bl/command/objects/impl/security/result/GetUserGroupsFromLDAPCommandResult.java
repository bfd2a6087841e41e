/*
 * Returns group names as a raw collection of whatever the server put in; when onlyImported is set
 * on the request, it holds only the groups already imported.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The user group names an LDAP module's directory has.
 */
public class GetUserGroupsFromLDAPCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection userGroups;

	public GetUserGroupsFromLDAPCommandResult(Collection userGroups) {
		this.userGroups = userGroups;
	}

	public Collection getUserGroups() {
		return userGroups;
	}
}
