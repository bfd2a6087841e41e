/*
 * Wraps one WSClientCertificate in a final field set by the constructor; getCertificate returns
 * that same object, and a null passed to the constructor comes back as null.
 */
package com.cydavik.cc.bl.command.objects.impl.ws.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;

/**
 * The certificate of a web-services client.
 */
public class GetCertificateByWsClientCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final WSClientCertificate certificate;

	public GetCertificateByWsClientCommandResult(WSClientCertificate certificate) {
		this.certificate = certificate;
	}

	public WSClientCertificate getCertificate() {
		return certificate;
	}
}
