package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks whether a firmware of a version is held for a device type.
 */
public class FirmwareExistCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String applianceType;
	private final String version;

	/**
	 * Both are Strings, so swapped arguments still compile. The device type goes first and the
	 * version second.
	 */
	public FirmwareExistCommand(String applianceType, String version) {
		this.applianceType = applianceType;
		this.version = version;
	}

	public String getApplianceType() {
		return applianceType;
	}

	public String getVersion() {
		return version;
	}
}
