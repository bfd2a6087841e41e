package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The options of a TACACS+ module: the server's address and port, and the secret it shares with the
 * Command Center.
 */
public class TacacsOptions extends DTOObject {

	private static final long serialVersionUID = 1L;

	private String tacacsServerAddress;
	/**
	 * The port as text, for example "49"; it is not parsed here.
	 */
	private String tacacsPortNumber;
	/**
	 * Must match the secret set on the TACACS+ server. It is part of the serialized form.
	 */
	private String tacacsSharedSecret;

	public String getTacacsServerAddress() {
		return tacacsServerAddress;
	}

	public void setTacacsServerAddress(String tacacsServerAddress) {
		this.tacacsServerAddress = tacacsServerAddress;
	}

	public String getTacacsPortNumber() {
		return tacacsPortNumber;
	}

	public void setTacacsPortNumber(String tacacsPortNumber) {
		this.tacacsPortNumber = tacacsPortNumber;
	}

	public String getTacacsSharedSecret() {
		return tacacsSharedSecret;
	}

	public void setTacacsSharedSecret(String tacacsSharedSecret) {
		this.tacacsSharedSecret = tacacsSharedSecret;
	}
}
