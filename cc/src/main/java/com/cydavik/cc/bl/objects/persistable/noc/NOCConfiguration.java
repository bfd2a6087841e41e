package com.cydavik.cc.bl.objects.persistable.noc;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * The link to a NOC (network operations centre) the server reports to: the NOC's address.
 */
public class NOCConfiguration extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Any string is stored; no address format is checked here.
	 */
	private String ipAddress;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
