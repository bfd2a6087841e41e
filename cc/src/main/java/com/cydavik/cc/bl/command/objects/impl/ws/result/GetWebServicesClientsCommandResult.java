/*
 * Wraps the client configurations in a final field set once by the constructor.
 */
package com.cydavik.cc.bl.command.objects.impl.ws.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * A user's web-services clients.
 */
public class GetWebServicesClientsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw Collection: the element type is not checked, and the caller's collection itself is kept,
	 * not a copy.
	 */
	private final Collection wsClientConfigurations;

	public GetWebServicesClientsCommandResult(Collection wsClientConfigurations) {
		this.wsClientConfigurations = wsClientConfigurations;
	}

	public Collection getWsClientConfigurations() {
		return wsClientConfigurations;
	}
}
