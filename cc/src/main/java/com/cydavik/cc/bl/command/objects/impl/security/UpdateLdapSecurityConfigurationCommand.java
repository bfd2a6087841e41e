/*
 * Wraps one shared LDAP configuration object for the server to store; the command holds the
 * reference given and returns it unchanged through its getter.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.LdapSecurityConfiguration;

/**
 * Replaces the settings every LDAP module shares.
 */
public class UpdateLdapSecurityConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final LdapSecurityConfiguration configuration;

	public UpdateLdapSecurityConfigurationCommand(LdapSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public LdapSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
