package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion user station: the device at a user's desk through which the user reaches the
 * server's devices. The server keeps backups of its configuration and can restore them to it.
 */
public class DominionUST extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
