package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion ViX KVM switch; the server manages it only under the Dominion LX licence.
 */
public class DominionViX extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
