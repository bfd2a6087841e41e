/*
 * Carries an add-device flag, the Power IQ, and a filter made of field, operator and value
 * strings, all fixed by the constructor. None of them has a getter, so they reach the server only
 * inside the serialized command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerIQ;

/**
 * Synchronizes the IT devices that pass the filter with a Power IQ.
 */
public class SyncPowerIQITDevicesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final boolean addDevice;
	private final PowerIQ powerIQ;
	private final String filterField;
	private final String filterOperator;
	private final String filterValue;

	public SyncPowerIQITDevicesCommand(boolean addDevice, PowerIQ powerIQ, String filterField,
			String filterOperator, String filterValue) {
		this.addDevice = addDevice;
		this.powerIQ = powerIQ;
		this.filterField = filterField;
		this.filterOperator = filterOperator;
		this.filterValue = filterValue;
	}
}
