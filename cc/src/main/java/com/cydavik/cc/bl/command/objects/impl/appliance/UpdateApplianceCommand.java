package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * Updates a device's record, leaving its elements as they are.
 */
public class UpdateApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Elements stay as they are; UpdateApplianceWithElementsCommand changes them too.
	 */
	private final Appliance appliance;

	public UpdateApplianceCommand(Appliance appliance) {
		this.appliance = appliance;
	}

	public Appliance getAppliance() {
		return appliance;
	}
}
