package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * Asks for the name, type, model and version of a device.
 */
public class GetApplianceInfoCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Takes the whole Appliance, not just a key as most device commands do.
	 */
	private final Appliance appliance;

	public GetApplianceInfoCommand(Appliance appliance) {
		this.appliance = appliance;
	}

	public Appliance getAppliance() {
		return appliance;
	}
}
