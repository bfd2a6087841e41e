package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Pauses the management of a device; force pauses it even while sessions are open.
 */
public class StopApplianceManagementCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	/**
	 * True pauses even with sessions open; with false, open sessions may keep the device from
	 * pausing.
	 */
	private final boolean force;

	public StopApplianceManagementCommand(AppliancePK appliancePK, boolean force) {
		this.appliancePK = appliancePK;
		this.force = force;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public boolean isForce() {
		return force;
	}
}
