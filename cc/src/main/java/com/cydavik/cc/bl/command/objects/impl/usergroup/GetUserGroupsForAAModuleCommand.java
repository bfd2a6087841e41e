/*
 * Carries only a module key, fixed by the constructor in a final field and read back by
 * getModulePK, so a built command never changes its target.
 */
package com.cydavik.cc.bl.command.objects.impl.usergroup;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Asks for the user groups an authentication module authorizes.
 */
public class GetUserGroupsForAAModuleCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final JaasPolicyModulePK modulePK;

	/**
	 * No null check: a null key is kept and left for whoever handles the command.
	 */
	public GetUserGroupsForAAModuleCommand(JaasPolicyModulePK modulePK) {
		this.modulePK = modulePK;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}
}
