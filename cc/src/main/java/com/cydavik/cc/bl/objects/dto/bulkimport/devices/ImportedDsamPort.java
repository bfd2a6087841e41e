package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

/**
 * A port of a Dsam read from an import file (tag DEVICE-DSAM): the device's port the Dsam hangs
 * off, and as the blade number the Dsam's own port number; its port type is set by the client.
 */
public class ImportedDsamPort extends ImportedBlade {

	private static final long serialVersionUID = 1L;

	private String portType;

	/**
	 * Null until the client sets it; nothing read from the file fills it.
	 */
	public String getPortType() {
		return portType;
	}

	public void setPortType(String portType) {
		this.portType = portType;
	}
}
