/*
 * Names the client to delete by its key together with an address; both go into final fields in the
 * constructor and are returned unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.ws;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.ws.pk.ThirdPartyWSClientConfigurationPK;

/**
 * Deletes the web-services client with the key and address given.
 */
public class DeleteWebServicesClientCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ThirdPartyWSClientConfigurationPK clientPK;
	/**
	 * Kept as plain text; no format is checked here, so an empty or malformed address reaches the
	 * handler as given.
	 */
	private final String ipAddress;

	public DeleteWebServicesClientCommand(ThirdPartyWSClientConfigurationPK clientPK, String ipAddress) {
		this.clientPK = clientPK;
		this.ipAddress = ipAddress;
	}

	public ThirdPartyWSClientConfigurationPK getClientPK() {
		return clientPK;
	}

	public String getIpAddress() {
		return ipAddress;
	}
}
