package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to GetCertAuthCADetailsCommand: the CA certificate as readable text (subject, issuer,
 * serial number, validity).
 */
public class GetCertAuthCADetailsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Readable text for display rather than an encoded certificate, so do not parse it as one.
	 */
	private final String details;

	public GetCertAuthCADetailsCommandResult(String details) {
		this.details = details;
	}

	public String getDetails() {
		return details;
	}
}
