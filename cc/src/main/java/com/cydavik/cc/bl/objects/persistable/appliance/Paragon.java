package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Paragon analog KVM switch system.
 */
public class Paragon extends Appliance {

	/**
	 * Adds nothing to Appliance; the class alone marks the type.
	 */
	private static final long serialVersionUID = 1L;
}
