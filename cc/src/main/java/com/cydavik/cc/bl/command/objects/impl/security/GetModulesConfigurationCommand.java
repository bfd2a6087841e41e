package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the general security settings (secure mode and encryption).
 */
public class GetModulesConfigurationCommand extends AbstractCommand {

	/**
	 * Fieldless, so every instance asks for the same settings.
	 */
	private static final long serialVersionUID = 1L;
}
