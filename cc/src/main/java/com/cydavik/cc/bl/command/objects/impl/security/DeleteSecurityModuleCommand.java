/*
 * Immutable command that names the module to delete by its JaasPolicyModulePK; the key is stored
 * without checks and returned as given, null included.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Deletes an authentication module.
 */
public class DeleteSecurityModuleCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final JaasPolicyModulePK modulePK;

	public DeleteSecurityModuleCommand(JaasPolicyModulePK modulePK) {
		this.modulePK = modulePK;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}
}
