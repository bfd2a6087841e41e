package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the addresses of the devices known under a host name.
 */
public class GetAllApplianceIPAddressesForHostNameCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * One host name may stand for several devices, so several addresses may come back.
	 */
	private final String hostName;

	public GetAllApplianceIPAddressesForHostNameCommand(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}
}
