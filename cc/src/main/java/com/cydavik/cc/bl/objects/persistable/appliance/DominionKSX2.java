package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion KSX II KVM and serial switch.
 */
public class DominionKSX2 extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
