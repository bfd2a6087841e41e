/*
 * Gathers a domain, host, username and password for reaching an AD server; the constructor sets
 * all four as final fields.
 */
package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the certificate of an AD server.
 */
public class GetADCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String domain;
	private final String host;
	private final String username;
	private final String password;

	public GetADCertificateCommand(String domain, String host, String username, String password) {
		this.domain = domain;
		this.host = host;
		this.username = username;
		this.password = password;
	}

	/**
	 * Returns the host exactly as passed to the constructor.
	 */
	public String getHost() {
		return host;
	}
}
