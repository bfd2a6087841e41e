package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the devices of one type (the appliance class name).
 */
public class GetAllAppliancesByTypeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The appliance class name, not an ApplianceTypePK.
	 */
	private final String type;

	public GetAllAppliancesByTypeCommand(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
