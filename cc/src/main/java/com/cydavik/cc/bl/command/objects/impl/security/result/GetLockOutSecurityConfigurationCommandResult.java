/*
 * Wraps the lockout configuration the server reports; UpdateLockOutSecurityConfigurationCommand
 * takes the same LockoutSecurityConfiguration type, so a fetched object can be edited and sent
 * back.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.LockoutSecurityConfiguration;

/**
 * The answer to GetLockOutSecurityConfigurationCommand: the lockout settings in force.
 */
public class GetLockOutSecurityConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final LockoutSecurityConfiguration configuration;

	public GetLockOutSecurityConfigurationCommandResult(LockoutSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public LockoutSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
