/*
 * Describes one device through four plain strings, set once in the constructor and read through
 * matching getters.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The name, type, model and version of a device.
 */
public class GetApplianceInfoCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String type;
	private final String model;
	private final String version;

	/**
	 * All four parameters are Strings, so the compiler cannot catch a misordered call; pass name,
	 * type, model and version in that order.
	 */
	public GetApplianceInfoCommandResult(String name, String type, String model, String version) {
		this.name = name;
		this.type = type;
		this.model = model;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getModel() {
		return model;
	}

	public String getVersion() {
		return version;
	}
}
