package com.cydavik.cc.bl.objects.persistable.port.generic;

import com.cydavik.cc.bl.objects.persistable.port.Port;

/**
 * The port of a generic device, reached through an application rather than a switch.
 */
public class GenericPort extends Port {

	/**
	 * Adds no fields; the class alone marks a generic device's port.
	 */
	private static final long serialVersionUID = 1L;
}
