package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A device of no type the server knows: it has a name, an address and a description.
 */
public class Generic extends Appliance {

	/**
	 * Adds nothing to Appliance; the class alone marks the type.
	 */
	private static final long serialVersionUID = 1L;
}
