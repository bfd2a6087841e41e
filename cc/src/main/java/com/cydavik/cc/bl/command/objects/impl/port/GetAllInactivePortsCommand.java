package com.cydavik.cc.bl.command.objects.impl.port;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Asks for the ports of a device that are not configured.
 */
public class GetAllInactivePortsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	/**
	 * The device key is kept as given, and a null key is accepted here without complaint.
	 */
	public GetAllInactivePortsCommand(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
