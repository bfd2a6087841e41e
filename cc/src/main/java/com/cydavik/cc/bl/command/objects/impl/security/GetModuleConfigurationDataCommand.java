package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Asks for an authentication module's configuration, or with no key for the defaults of a new
 * module.
 */
public class GetModuleConfigurationDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final JaasPolicyModulePK modulePK;

	/**
	 * Null is a meaningful value here, standing for the new-module case, so the key is stored with
	 * no check.
	 */
	public GetModuleConfigurationDataCommand(JaasPolicyModulePK modulePK) {
		this.modulePK = modulePK;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}
}
