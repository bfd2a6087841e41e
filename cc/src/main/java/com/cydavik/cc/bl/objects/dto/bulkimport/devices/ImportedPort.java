package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;

/**
 * A port of a device read from an import file (tag DEVICE-PORT): its type (KVM, SERIAL, POWER,
 * OUTLET), its number on the device (from 1), its name and the name of the node it reaches.
 */
public class ImportedPort extends ImportedRecord {

	private static final long serialVersionUID = 1L;

	private String deviceName;
	/**
	 * One of KVM, SERIAL, POWER or OUTLET as text; nothing here checks the value.
	 */
	private String portType;
	/**
	 * Boxed, so it is null until set, and unboxing a null throws NullPointerException. Numbering
	 * starts at 1, not 0.
	 */
	private Integer portNumber;
	private String portName;
	private String nodeName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}

	public Integer getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(Integer portNumber) {
		this.portNumber = portNumber;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
}
