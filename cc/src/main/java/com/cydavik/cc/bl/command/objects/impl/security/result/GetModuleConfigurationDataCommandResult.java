/*
 * Returns one module's configuration data from the server; UpdateModuleConfigurationDataCommand
 * takes this type together with a module key, and this result holds no key, so the caller must
 * keep the key separately to send changes back.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;

/**
 * An authentication module's configuration.
 */
public class GetModuleConfigurationDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final JaasModuleConfigurationData configurationData;

	public GetModuleConfigurationDataCommandResult(JaasModuleConfigurationData configurationData) {
		this.configurationData = configurationData;
	}

	public JaasModuleConfigurationData getConfigurationData() {
		return configurationData;
	}
}
