package com.cydavik.cc.bl.objects.persistable.port.dominionkx101;

import com.cydavik.cc.bl.objects.persistable.port.Port;

/**
 * The virtual serial port of a Dominion KX 101, next to its one KVM port.
 */
public class DominionKX101SerialPort extends Port {

	/**
	 * Extends Port, not SerialPort, so SerialPort type checks never match it.
	 */
	private static final long serialVersionUID = 1L;
}
