package com.cydavik.cc.bl.command.objects.impl.config;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the server's heartbeat settings for devices.
 */
public class GetHeartbeatSettingsCommand extends AbstractCommand {

	/**
	 * No parameters; the type of the command is the whole request.
	 */
	private static final long serialVersionUID = 1L;
}
