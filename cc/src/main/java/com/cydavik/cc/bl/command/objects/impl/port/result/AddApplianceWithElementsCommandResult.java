/*
 * Immutable result carrying the appliance key given on add; the constructor stores the key without
 * checks, so a null key passes through unchanged to whoever reads the getter.
 */
package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * The key the server gave a device it added.
 */
public class AddApplianceWithElementsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;

	public AddApplianceWithElementsCommandResult(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}
}
