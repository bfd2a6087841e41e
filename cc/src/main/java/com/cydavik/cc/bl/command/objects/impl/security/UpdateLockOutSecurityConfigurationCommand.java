/*
 * Wraps a whole lockout configuration for the server to store in place of the current one; the
 * object is set once and handed back as-is by its getter.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.LockoutSecurityConfiguration;

/**
 * Replaces the settings that lock a user out after failed logins.
 */
public class UpdateLockOutSecurityConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final LockoutSecurityConfiguration configuration;

	public UpdateLockOutSecurityConfigurationCommand(LockoutSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public LockoutSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
