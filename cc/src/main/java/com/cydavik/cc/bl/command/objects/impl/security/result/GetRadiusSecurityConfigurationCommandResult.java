/*
 * Returns the shared RADIUS configuration in the type that
 * UpdateRadiusSecurityConfigurationCommand takes, so it can be read, edited and sent back; its one
 * final field is set by the constructor and read by the getter.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.RadiusSecurityConfiguration;

/**
 * The settings every RADIUS module shares.
 */
public class GetRadiusSecurityConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final RadiusSecurityConfiguration configuration;

	public GetRadiusSecurityConfigurationCommandResult(RadiusSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public RadiusSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
