/*
 * Immutable command pairing a JaasPolicyModule with its JaasModuleConfigurationData; both travel
 * together through the constructor and come back unchanged from the getters, with no null checks.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;

/**
 * Adds an authentication module with its configuration.
 */
public class AddSecurityModuleCommand extends AbstractCommand {

	/**
	 * Pins the serialization version; it must stay equal on both ends, or deserializing an
	 * instance written under another value fails.
	 */
	private static final long serialVersionUID = 1L;

	private final JaasPolicyModule module;
	private final JaasModuleConfigurationData configurationData;

	public AddSecurityModuleCommand(JaasPolicyModule module, JaasModuleConfigurationData configurationData) {
		this.module = module;
		this.configurationData = configurationData;
	}

	public JaasPolicyModule getModule() {
		return module;
	}

	public JaasModuleConfigurationData getConfigurationData() {
		return configurationData;
	}
}
