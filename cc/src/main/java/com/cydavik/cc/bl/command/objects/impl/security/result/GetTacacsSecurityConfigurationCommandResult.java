/*
 * Returns the shared TACACS+ configuration in the type that
 * UpdateTacacsSecurityConfigurationCommand takes, so it can be read, edited and sent back; the
 * reference is set once and never replaced.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.TacacsSecurityConfiguration;

/**
 * The settings every TACACS+ module shares.
 */
public class GetTacacsSecurityConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final TacacsSecurityConfiguration configuration;

	public GetTacacsSecurityConfigurationCommandResult(TacacsSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public TacacsSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
