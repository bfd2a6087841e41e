package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Collection;

/**
 * Asks for the user names of the members of directory user groups.
 */
public class GetUsersFromLdapUserGroupsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw Collection kept by reference, so changing it after construction alters the command.
	 */
	private final Collection ldapGroups;

	public GetUsersFromLdapUserGroupsCommand(Collection ldapGroups) {
		this.ldapGroups = ldapGroups;
	}

	public Collection getLdapGroups() {
		return ldapGroups;
	}
}
