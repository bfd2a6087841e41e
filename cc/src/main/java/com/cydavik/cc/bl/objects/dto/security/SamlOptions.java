package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The options of a SAML module: the identity provider's entity ID, the URL users sign on at, and
 * the certificate (Base64) its assertions are signed with.
 */
public class SamlOptions extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent and compared as the identity provider gives it, so keep it exactly as the identity
	 * provider has it.
	 */
	private String entityId;
	private String singleSignOnUrl;
	/**
	 * Base64 text, kept as given and not decoded or checked here.
	 */
	private String signingCertificate;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getSingleSignOnUrl() {
		return singleSignOnUrl;
	}

	public void setSingleSignOnUrl(String singleSignOnUrl) {
		this.singleSignOnUrl = singleSignOnUrl;
	}

	public String getSigningCertificate() {
		return signingCertificate;
	}

	public void setSigningCertificate(String signingCertificate) {
		this.signingCertificate = signingCertificate;
	}
}
