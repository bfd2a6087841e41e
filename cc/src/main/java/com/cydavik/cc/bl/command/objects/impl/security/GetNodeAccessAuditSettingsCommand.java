package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the settings of the audit of users' access to nodes.
 */
public class GetNodeAccessAuditSettingsCommand extends AbstractCommand {

	/**
	 * No fields; sending the command is the whole request.
	 */
	private static final long serialVersionUID = 1L;
}
