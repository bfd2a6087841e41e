package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Asks for the firmware held for the type of a managed appliance.
 */
public class GetAllFirmwaresForApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the key of a managed appliance, not a type. The server takes the type from the
	 * appliance it names.
	 */
	private final AppliancePK appliancePk;

	public GetAllFirmwaresForApplianceCommand(AppliancePK appliancePk) {
		this.appliancePk = appliancePk;
	}

	public AppliancePK getAppliancePk() {
		return appliancePk;
	}
}
