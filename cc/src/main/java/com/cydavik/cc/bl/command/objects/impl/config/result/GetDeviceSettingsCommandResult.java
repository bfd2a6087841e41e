/*
 * Wraps one DeviceSettings value as a command result; the constructor stores the reference given
 * and the getter returns that same object.
 */
package com.cydavik.cc.bl.command.objects.impl.config.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;

/**
 * The server's settings for devices.
 */
public class GetDeviceSettingsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null; nothing here checks it.
	 */
	private final DeviceSettings deviceSettings;

	public GetDeviceSettingsCommandResult(DeviceSettings deviceSettings) {
		this.deviceSettings = deviceSettings;
	}

	public DeviceSettings getDeviceSettings() {
		return deviceSettings;
	}
}
