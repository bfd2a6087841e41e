package com.cydavik.cc.bl.objects.persistable.port.rilo;

import com.cydavik.cc.bl.objects.persistable.port.Port;

/**
 * The port of a Rilo (remote lights-out) server.
 */
public class RiloPort extends Port {

	/**
	 * Adds no fields; the class alone marks a Rilo server's port.
	 */
	private static final long serialVersionUID = 1L;
}
