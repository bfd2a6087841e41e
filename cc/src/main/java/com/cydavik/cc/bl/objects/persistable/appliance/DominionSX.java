package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion SX serial console server of the first generation.
 */
public class DominionSX extends NetworkManageable {

	/**
	 * Adds nothing to NetworkManageable; the class alone marks the type.
	 */
	private static final long serialVersionUID = 1L;
}
