package com.cydavik.cc.bl.command.objects.impl.config;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the server's settings for devices.
 */
public class GetDeviceSettingsCommand extends AbstractCommand {

	/**
	 * No fields; the command type alone says what is asked.
	 */
	private static final long serialVersionUID = 1L;
}
