package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * An analog KVM switch hung off a port of a Dominion device; its channels are its blades.
 */
public class KVMSwitch extends BladeChassis {

	/**
	 * Adds no fields. A KVMSwitch is also a BladeChassis to instanceof tests.
	 */
	private static final long serialVersionUID = 1L;
}
