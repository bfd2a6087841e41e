package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The settings every RADIUS module shares: how many seconds to wait for a RADIUS server, and how
 * many times to ask again when it does not answer.
 */
public class RadiusSecurityConfiguration extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final int timeout;
	/**
	 * Tries made after the first. With timeout 5 and retries 2 there are 3 tries, so up to 15
	 * seconds of waiting.
	 */
	private final int retries;

	public RadiusSecurityConfiguration(int timeout, int retries) {
		this.timeout = timeout;
		this.retries = retries;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getRetries() {
		return retries;
	}
}
