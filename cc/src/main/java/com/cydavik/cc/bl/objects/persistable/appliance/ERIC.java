package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * An ERIC remote access card; the server talks to it on a port of its own.
 */
public class ERIC extends RDMAppliance {

	/**
	 * No fields of its own; the class alone marks this device type.
	 */
	private static final long serialVersionUID = 1L;
}
