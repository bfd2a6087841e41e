package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The settings every TACACS+ module shares: how many seconds to wait for a TACACS+ server, and how
 * many times to ask again when it does not answer.
 */
public class TacacsSecurityConfiguration extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final int timeout;
	/**
	 * Tries made after the first. With timeout 5 and retries 2 there are 3 tries, so up to 15
	 * seconds of waiting.
	 */
	private final int retries;

	public TacacsSecurityConfiguration(int timeout, int retries) {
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
