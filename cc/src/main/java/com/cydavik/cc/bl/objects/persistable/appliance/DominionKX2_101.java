package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion KX II-101 single-port KVM switch.
 */
public class DominionKX2_101 extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
