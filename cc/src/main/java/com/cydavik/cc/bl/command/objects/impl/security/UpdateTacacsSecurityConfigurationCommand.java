/*
 * Sends the TACACS+ configuration shared by all TACACS+ modules to the server; the constructor
 * stores the reference without copying or checking it, and the getter returns it.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.TacacsSecurityConfiguration;

/**
 * Replaces the settings every TACACS+ module shares.
 */
public class UpdateTacacsSecurityConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final TacacsSecurityConfiguration configuration;

	public UpdateTacacsSecurityConfigurationCommand(TacacsSecurityConfiguration configuration) {
		this.configuration = configuration;
	}

	public TacacsSecurityConfiguration getConfiguration() {
		return configuration;
	}
}
