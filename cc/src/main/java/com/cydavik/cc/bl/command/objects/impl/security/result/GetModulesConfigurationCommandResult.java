/*
 * Carries the general security settings back from the server in the ModulesConfiguration type that
 * UpdateModulesConfigurationCommand also takes; the object is set once and returned as the same
 * reference.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;

/**
 * The general security settings (secure mode and encryption).
 */
public class GetModulesConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final ModulesConfiguration configuration;

	public GetModulesConfigurationCommandResult(ModulesConfiguration configuration) {
		this.configuration = configuration;
	}

	public ModulesConfiguration getConfiguration() {
		return configuration;
	}
}
