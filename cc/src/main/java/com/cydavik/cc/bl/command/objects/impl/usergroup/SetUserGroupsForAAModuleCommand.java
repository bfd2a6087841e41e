/*
 * Pairs a module key with the groups to set for it, both fixed by the constructor and returned
 * unchanged by the getters.
 */
package com.cydavik.cc.bl.command.objects.impl.usergroup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

import java.util.Collection;

/**
 * Sets the user groups an authentication module authorizes.
 */
public class SetUserGroupsForAAModuleCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final JaasPolicyModulePK modulePK;
	/**
	 * Raw type, so no element type is checked; sender and handler must agree on what the elements
	 * are.
	 */
	private final Collection groups;

	public SetUserGroupsForAAModuleCommand(JaasPolicyModulePK modulePK, Collection groups) {
		this.modulePK = modulePK;
		this.groups = groups;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}

	public Collection getGroups() {
		return groups;
	}
}
