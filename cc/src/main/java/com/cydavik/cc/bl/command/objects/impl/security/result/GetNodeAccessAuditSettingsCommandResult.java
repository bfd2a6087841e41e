/*
 * Wraps the audit settings in the NodeAccessAuditSettings type that
 * UpdateNodeAccessAuditSettingsCommand also takes, so a read object can be changed and sent back;
 * the field is fixed at construction.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.security.NodeAccessAuditSettings;

/**
 * The answer to GetNodeAccessAuditSettingsCommand: the node-access audit settings in force.
 */
public class GetNodeAccessAuditSettingsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final NodeAccessAuditSettings settings;

	public GetNodeAccessAuditSettingsCommandResult(NodeAccessAuditSettings settings) {
		this.settings = settings;
	}

	public NodeAccessAuditSettings getSettings() {
		return settings;
	}
}
