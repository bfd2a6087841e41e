/*
 * Carries the shared LDAP configuration back from the server in the type that
 * UpdateLdapSecurityConfigurationCommand takes, so a client can read, edit and send it back.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.LdapSecurityConfiguration;

/**
 * The settings every LDAP module shares.
 */
public class GetLdapSecurityConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final LdapSecurityConfiguration configuration;

	public GetLdapSecurityConfigurationCommandResult(LdapSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public LdapSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
