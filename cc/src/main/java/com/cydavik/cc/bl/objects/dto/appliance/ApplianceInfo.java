/*
 * Filled field by field through four setters; each field stays null until its setter runs, and
 * nothing validates the text given.
 */
package com.cydavik.cc.bl.objects.dto.appliance;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The name, type, model and firmware version of a device.
 */
public class ApplianceInfo extends DTOObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String type;
	private String model;
	/**
	 * The firmware version is kept as free text, not parsed into numbers.
	 */
	private String firmwareVersion;

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}
}
