/*
 * Wraps one HeartbeatSettings value as a command result: set once in the constructor, never
 * replaced, and returned as the same object by the getter.
 */
package com.cydavik.cc.bl.command.objects.impl.config.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;

/**
 * The server's heartbeat settings for devices.
 */
public class GetHeartbeatSettingsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final HeartbeatSettings heartbeatSettings;

	public GetHeartbeatSettingsCommandResult(HeartbeatSettings heartbeatSettings) {
		// Stored without a null check or copy.
		this.heartbeatSettings = heartbeatSettings;
	}

	public HeartbeatSettings getHeartbeatSettings() {
		return heartbeatSettings;
	}
}
