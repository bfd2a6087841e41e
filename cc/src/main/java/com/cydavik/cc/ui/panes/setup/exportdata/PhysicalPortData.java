package com.cydavik.cc.ui.panes.setup.exportdata;

/**
 * A port as an export file names it: its type (KVM, SERIAL, POWER, OUTLET) and its number on the
 * device, from 1.
 */
public class PhysicalPortData {

	/**
	 * Both values are set once by the constructor and never change.
	 */
	private final String portType;
	private final Integer portNumber;

	public PhysicalPortData(String portType, Integer portNumber) {
		this.portType = portType;
		this.portNumber = portNumber;
	}

	public String getPortType() {
		return portType;
	}

	public Integer getPortNumber() {
		return portNumber;
	}
}
