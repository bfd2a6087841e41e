package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks whether a version is newer than every firmware held for a device class.
 */
public class IsNewFirmwareCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String deviceClass;
	/**
	 * A Float, so 2.1 and 2.10 are one value, and null is accepted. Compare versions with this in
	 * mind.
	 */
	private final Float version;

	public IsNewFirmwareCommand(String deviceClass, Float version) {
		this.deviceClass = deviceClass;
		this.version = version;
	}

	public String getDeviceClass() {
		return deviceClass;
	}

	public Float getVersion() {
		return version;
	}
}
