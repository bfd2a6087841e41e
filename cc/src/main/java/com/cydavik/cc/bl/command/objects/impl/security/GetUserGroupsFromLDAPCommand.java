package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Asks for the user groups the directory of an LDAP module has; with onlyImported, only those
 * already imported as user groups of the module.
 */
public class GetUserGroupsFromLDAPCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Mutable and set after construction; stays null until setModulePK is called.
	 */
	private JaasPolicyModulePK modulePK;
	/**
	 * False by default, which asks for every group the directory has.
	 */
	private boolean onlyImported;

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}

	public void setModulePK(JaasPolicyModulePK modulePK) {
		this.modulePK = modulePK;
	}

	public boolean isOnlyImported() {
		return onlyImported;
	}

	public void setOnlyImported(boolean onlyImported) {
		this.onlyImported = onlyImported;
	}
}
