package com.cydavik.cc.bl.command.objects.impl.noc.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.net.URL;

/**
 * The address to connect to the NOC with, or null when no NOC is known.
 */
public class GetNOCConnectionURLCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final URL connectionURL;

	/**
	 * No check is made here, so a null URL passes unchanged to getConnectionURL and callers must
	 * test for it.
	 */
	public GetNOCConnectionURLCommandResult(URL connectionURL) {
		this.connectionURL = connectionURL;
	}

	public URL getConnectionURL() {
		return connectionURL;
	}
}
