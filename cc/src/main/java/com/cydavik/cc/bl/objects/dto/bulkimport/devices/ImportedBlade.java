package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;

/**
 * A blade read from an import file (tag DEVICE-BLADE): the device whose port (numbered from 1)
 * the blade chassis hangs off, the blade's slot number, its name and the name of its node.
 */
public class ImportedBlade extends ImportedRecord {

	private static final long serialVersionUID = 1L;

	private String deviceName;
	/**
	 * Both numbers are Integer, so null means the line left the value out or its text did not
	 * convert. No range is checked here.
	 */
	private Integer portNumber;
	private Integer bladeNumber;
	private String portName;
	private String nodeName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Integer getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(Integer portNumber) {
		this.portNumber = portNumber;
	}

	public Integer getBladeNumber() {
		return bladeNumber;
	}

	public void setBladeNumber(Integer bladeNumber) {
		this.bladeNumber = bladeNumber;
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
