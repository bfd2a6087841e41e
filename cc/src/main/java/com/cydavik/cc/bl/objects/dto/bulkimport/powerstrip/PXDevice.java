package com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A power strip read from an import file: its name and address.
 */
public class PXDevice extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * Kept as text as read from the file; it is not parsed or checked here.
	 */
	private final String ipAddress;

	public PXDevice(String name, String ipAddress) {
		this.name = name;
		this.ipAddress = ipAddress;
	}

	public String getName() {
		return name;
	}

	public String getIpAddress() {
		return ipAddress;
	}
}
