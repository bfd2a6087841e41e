/*
 * Wraps the general security settings object for the server to store; its one final field is set
 * by the constructor and returned unchanged by the getter.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.ModulesConfiguration;

/**
 * Replaces the general security settings (secure mode and encryption).
 */
public class UpdateModulesConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ModulesConfiguration configuration;

	public UpdateModulesConfigurationCommand(ModulesConfiguration configuration) {
		this.configuration = configuration;
	}

	public ModulesConfiguration getConfiguration() {
		return configuration;
	}
}
