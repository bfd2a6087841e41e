/*
 * Carries only the client key, fixed by the constructor in a final field and returned unchanged by
 * getClientPK; a null key is kept as given.
 */
package com.cydavik.cc.bl.command.objects.impl.ws;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.ws.pk.ThirdPartyWSClientConfigurationPK;

/**
 * Reads the certificate of a web-services client.
 */
public class GetCertificateByWsClientCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ThirdPartyWSClientConfigurationPK clientPK;

	public GetCertificateByWsClientCommand(ThirdPartyWSClientConfigurationPK clientPK) {
		this.clientPK = clientPK;
	}

	public ThirdPartyWSClientConfigurationPK getClientPK() {
		return clientPK;
	}
}
