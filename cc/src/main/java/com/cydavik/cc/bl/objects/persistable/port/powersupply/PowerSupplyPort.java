package com.cydavik.cc.bl.objects.persistable.port.powersupply;

import com.cydavik.cc.bl.objects.persistable.port.Port;

/**
 * A power supply of a device, switched as a port.
 */
public class PowerSupplyPort extends Port {

	/**
	 * Adds no fields; the class alone marks a power supply port.
	 */
	private static final long serialVersionUID = 1L;
}
