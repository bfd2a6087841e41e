package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion SX serial console server.
 */
public class DominionSXRDM extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
