package com.cydavik.cc.bl.objects.persistable.port.dominionsx;

import com.cydavik.cc.bl.objects.persistable.port.RDMSerialPort;

/**
 * A serial port of a Dominion SX, which also reports its flow control.
 */
public class DominionSXRDMSerialPort extends RDMSerialPort {

	private static final long serialVersionUID = 1L;

	/** "0" none, "1" hardware, "2" Xon/Xoff. */
	private String flowControl;

	/**
	 * Kept as the string the device reports. Nothing here checks that it is one of the three
	 * codes.
	 */
	public String getFlowControl() {
		return flowControl;
	}

	public void setFlowControl(String flowControl) {
		this.flowControl = flowControl;
	}
}
