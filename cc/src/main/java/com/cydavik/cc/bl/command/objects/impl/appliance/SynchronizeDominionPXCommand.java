/*
 * Names the power strip by its device key only, fixed at construction; unlike the general device
 * synchronization, it takes no firmware flag.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Synchronizes the firmware version of a power strip.
 */
public class SynchronizeDominionPXCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	public SynchronizeDominionPXCommand(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
