/*
 * Carries the device key and a flag for also synchronizing firmware, both fixed at construction;
 * only the key has a getter, so the flag travels only in the serialized form.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Synchronizes the server's record of a device with the device.
 */
public class SynchronizeApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final boolean synchronizeFirmware;

	public SynchronizeApplianceCommand(AppliancePK appliancePK, boolean synchronizeFirmware) {
		this.appliancePK = appliancePK;
		this.synchronizeFirmware = synchronizeFirmware;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
