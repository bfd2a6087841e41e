/*
 * Carries a full set of node-access audit settings to the server; the reference is fixed at
 * construction and returned unchanged, so later changes to that object show through.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.NodeAccessAuditSettings;

/**
 * Replaces the settings of the audit of users' access to nodes.
 */
public class UpdateNodeAccessAuditSettingsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NodeAccessAuditSettings settings;

	public UpdateNodeAccessAuditSettingsCommand(NodeAccessAuditSettings settings) {
		this.settings = settings;
	}

	public NodeAccessAuditSettings getSettings() {
		return settings;
	}
}
