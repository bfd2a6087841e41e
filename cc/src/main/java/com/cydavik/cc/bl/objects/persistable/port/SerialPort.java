package com.cydavik.cc.bl.objects.persistable.port;

/**
 * A port that gives serial console access to what is plugged into it.
 */
public abstract class SerialPort extends Port {

	/**
	 * Abstract and adds no fields; only its subclasses are made.
	 */
	private static final long serialVersionUID = 1L;
}
