package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The settings every LDAP module shares: how many seconds to wait for a directory server.
 */
public class LdapSecurityConfiguration extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * In seconds, not milliseconds as in HeartbeatSettings.
	 */
	private final int timeout;

	public LdapSecurityConfiguration(int timeout) {
		this.timeout = timeout;
	}

	public int getTimeout() {
		return timeout;
	}
}
