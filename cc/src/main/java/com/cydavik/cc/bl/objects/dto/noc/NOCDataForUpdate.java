package com.cydavik.cc.bl.objects.dto.noc;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The new settings of a stored NOC configuration: the NOC's address.
 */
public class NOCDataForUpdate extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The only setting carried. It is kept as text and not parsed here.
	 */
	private final String ipAddress;

	public NOCDataForUpdate(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}
}
