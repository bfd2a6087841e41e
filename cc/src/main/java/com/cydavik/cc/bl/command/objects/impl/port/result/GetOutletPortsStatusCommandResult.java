/*
 * Immutable result wrapping one PowerStripStatus object; it is stored by reference without checks,
 * so the getter returns exactly what the constructor received, null included.
 */
package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.port.PowerStripStatus;

/**
 * The state of a power strip.
 */
public class GetOutletPortsStatusCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final PowerStripStatus powerStripStatus;

	public GetOutletPortsStatusCommandResult(PowerStripStatus powerStripStatus) {
		this.powerStripStatus = powerStripStatus;
	}

	public PowerStripStatus getPowerStripStatus() {
		return powerStripStatus;
	}
}
