package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The address to open a session on a device with.
 */
public class GetApplianceConnectionURLCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a plain string; nothing here checks that it parses as a URL.
	 */
	private final String connectionURL;

	public GetApplianceConnectionURLCommandResult(String connectionURL) {
		this.connectionURL = connectionURL;
	}

	public String getConnectionURL() {
		return connectionURL;
	}
}
