package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the settings every RADIUS module shares.
 */
public class GetRadiusSecurityConfigurationCommand extends AbstractCommand {

	/**
	 * Fixed at 1 so serialized commands stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
}
