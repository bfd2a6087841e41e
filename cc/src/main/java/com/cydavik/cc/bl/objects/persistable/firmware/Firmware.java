package com.cydavik.cc.bl.objects.persistable.firmware;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A firmware file held by the server for upgrading devices.
 */
public class Firmware extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Held as free text; nothing here parses or compares versions.
	 */
	private String version;
	/** The name of the appliance class the firmware is for. */
	private String deviceType;
	/** The name the server keeps the firmware's file under. */
	private String fileName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
