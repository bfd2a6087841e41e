package com.cydavik.cc.bl.objects.persistable.port.dsam;

import com.cydavik.cc.bl.objects.persistable.port.SerialPort;

/**
 * A serial port of a Dsam.
 */
public class DsamPort extends SerialPort {

	/**
	 * Adds no fields; changing this value stops earlier serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 1L;
}
