package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion KX3 KVM switch.
 */
public class DominionKX3 extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
