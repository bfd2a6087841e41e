/*
 * Wraps the RADIUS configuration shared by all RADIUS modules for the server to store; it is set
 * once in the constructor and returned by the getter as the same reference.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.RadiusSecurityConfiguration;

/**
 * Replaces the settings every RADIUS module shares.
 */
public class UpdateRadiusSecurityConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final RadiusSecurityConfiguration configuration;

	public UpdateRadiusSecurityConfigurationCommand(RadiusSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public RadiusSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
