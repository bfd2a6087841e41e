/*
 * Holds the address as a plain string, kept exactly as given; nothing here checks or normalizes
 * its format.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the device at an address.
 */
public class GetApplianceByIPAddressCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String ipAddress;

	public GetApplianceByIPAddressCommand(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getIpAddress() {
		return ipAddress;
	}
}
