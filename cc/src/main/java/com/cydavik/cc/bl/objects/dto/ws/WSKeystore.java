package com.cydavik.cc.bl.objects.dto.ws;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A web-services client's PKCS#12 keystore: its private key and certificate.
 */
public class WSKeystore extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final byte[] content;

	public WSKeystore(byte[] content) {
		// Keeps the caller's array itself, so a change to either array shows in both.
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
