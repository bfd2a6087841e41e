package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion KSX device. It restarts after it is added.
 */
public class DominionKSX extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
