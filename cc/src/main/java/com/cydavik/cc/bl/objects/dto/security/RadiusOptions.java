package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The options of a RADIUS module: the server's address and port, and the secret it shares with the
 * Command Center.
 */
public class RadiusOptions extends DTOObject {

	private static final long serialVersionUID = 1L;

	private String radiusServerAddress;
	/**
	 * The port as text, for example "1812"; it is not parsed here.
	 */
	private String radiusPortNumber;
	/**
	 * Must match the secret set on the RADIUS server. It is part of the serialized form.
	 */
	private String radiusSharedSecret;

	public String getRadiusServerAddress() {
		return radiusServerAddress;
	}

	public void setRadiusServerAddress(String radiusServerAddress) {
		this.radiusServerAddress = radiusServerAddress;
	}

	public String getRadiusPortNumber() {
		return radiusPortNumber;
	}

	public void setRadiusPortNumber(String radiusPortNumber) {
		this.radiusPortNumber = radiusPortNumber;
	}

	public String getRadiusSharedSecret() {
		return radiusSharedSecret;
	}

	public void setRadiusSharedSecret(String radiusSharedSecret) {
		this.radiusSharedSecret = radiusSharedSecret;
	}
}
