/*
 * Answers a host-name lookup with the matching device addresses as a command result.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.net.InetAddress;
import java.util.Set;

/**
 * The addresses of the devices known under a host name.
 */
public class GetAllApplianceIPAddressesForHostNameCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Being a Set, no InetAddress appears twice under equals; the instance given to the
	 * constructor is the one getIpAddresses returns.
	 */
	private final Set<InetAddress> ipAddresses;

	public GetAllApplianceIPAddressesForHostNameCommandResult(Set<InetAddress> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public Set<InetAddress> getIpAddresses() {
		return ipAddresses;
	}
}
