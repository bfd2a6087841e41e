package com.cydavik.cc.bl.objects.persistable.port.blade;

import com.cydavik.cc.bl.objects.persistable.port.KVMPort;

/**
 * A port a Dominion device makes for a blade chassis it reaches over the network rather than
 * through a physical port.
 */
public class VirtualBladeChassisPort extends KVMPort {

	/**
	 * Adds no fields; the class alone marks a chassis reached over the network.
	 */
	private static final long serialVersionUID = 1L;
}
