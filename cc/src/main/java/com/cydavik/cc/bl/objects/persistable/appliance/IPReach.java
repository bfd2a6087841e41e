package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * An IP-Reach device. It restarts after it is added.
 */
public class IPReach extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
