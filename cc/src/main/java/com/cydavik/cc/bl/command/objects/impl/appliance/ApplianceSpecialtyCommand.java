package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceSpecialtyData;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Sends a device's type-specific data to the server, or asks for the data it holds for the
 * device when data is null.
 */
public class ApplianceSpecialtyCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	/**
	 * Null turns the command into a read: the server answers with what it holds for the device.
	 */
	private final ApplianceSpecialtyData data;

	/**
	 * Both arguments are stored as given, without null checks.
	 */
	public ApplianceSpecialtyCommand(AppliancePK appliancePK, ApplianceSpecialtyData data) {
		this.appliancePK = appliancePK;
		this.data = data;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public ApplianceSpecialtyData getData() {
		return data;
	}
}
