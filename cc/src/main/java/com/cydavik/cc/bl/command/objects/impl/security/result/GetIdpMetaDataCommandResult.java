package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The answer to GetIdpMetaDataCommand: what the identity provider's metadata says, by key:
 * "entityId", "singleSignOnUrl", "singleLogoutUrl" (when given) and "signingCertificate" (the
 * Base64 text of the certificate, when given).
 */
public class GetIdpMetaDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Optional keys may be absent, so check for null; the certificate is Base64 text, not a
	 * certificate object.
	 */
	private final Map<String, Object> metaData;

	public GetIdpMetaDataCommandResult(Map<String, Object> metaData) {
		this.metaData = metaData;
	}

	public Map<String, Object> getMetaData() {
		return metaData;
	}
}
