/*
 * Carries the Power IQ to test, fixed at construction; the class has no getter, so the object
 * travels only within the serialized command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerIQ;

/**
 * Tests the connection to a Power IQ.
 */
public class TestPowerIQConnectionCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final PowerIQ powerIQ;

	public TestPowerIQConnectionCommand(PowerIQ powerIQ) {
		this.powerIQ = powerIQ;
	}
}
