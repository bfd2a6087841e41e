/*
 * Pairs a module key with new configuration data, so the server knows which authentication module
 * to overwrite; both parts are fixed at construction and read back through getters.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Replaces an authentication module's configuration.
 */
public class UpdateModuleConfigurationDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither argument is checked here, so a null key or null data reaches the handler unchanged.
	 */
	private final JaasPolicyModulePK modulePK;
	private final JaasModuleConfigurationData configurationData;

	public UpdateModuleConfigurationDataCommand(JaasPolicyModulePK modulePK, JaasModuleConfigurationData configurationData) {
		this.modulePK = modulePK;
		this.configurationData = configurationData;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}

	public JaasModuleConfigurationData getConfigurationData() {
		return configurationData;
	}
}
