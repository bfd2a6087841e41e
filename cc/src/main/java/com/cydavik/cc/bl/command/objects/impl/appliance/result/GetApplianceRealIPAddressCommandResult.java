/*
 * Returns a device's addresses as a command result; the array is stored and returned by reference,
 * so changing an element through getRealIPAddresses also changes this result.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The addresses a device really has.
 */
public class GetApplianceRealIPAddressCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String[] realIPAddresses;

	public GetApplianceRealIPAddressCommandResult(String[] realIPAddresses) {
		this.realIPAddresses = realIPAddresses;
	}

	public String[] getRealIPAddresses() {
		return realIPAddresses;
	}
}
