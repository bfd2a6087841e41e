package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The configuration of one authentication module: the options of its kind (LDAP, RADIUS, ...).
 */
public class JaasModuleConfigurationData extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * May hold any DTOObject, for example an LdapOptions or a RadiusOptions, so check its type
	 * before casting.
	 */
	private DTOObject securityOptions;

	public DTOObject getSecurityOptions() {
		return securityOptions;
	}

	public void setSecurityOptions(DTOObject securityOptions) {
		this.securityOptions = securityOptions;
	}
}
