package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the settings that lock a user out after failed logins.
 */
public class GetLockOutSecurityConfigurationCommand extends AbstractCommand {

	/**
	 * Holds no data, so every instance asks for the same settings.
	 */
	private static final long serialVersionUID = 1L;
}
