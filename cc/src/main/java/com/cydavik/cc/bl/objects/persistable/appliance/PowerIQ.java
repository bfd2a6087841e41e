package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * The settings of a Power IQ the server synchronizes IT devices with.
 */
public class PowerIQ extends PersistableObject {

	/**
	 * Adds no fields; only the key inherited from PersistableObject is held.
	 */
	private static final long serialVersionUID = 1L;
}
