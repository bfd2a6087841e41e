package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Accepts the pending certificate of a LDAP server, held under the file name, so the server
 * trusts it.
 */
public class AcceptLDAPCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String fileName;
	private final String host;

	/**
	 * The file name of the pending certificate comes first, then the LDAP server host. Both are
	 * Strings, so a swap still compiles.
	 */
	public AcceptLDAPCertificateCommand(String fileName, String host) {
		this.fileName = fileName;
		this.host = host;
	}

	public String getFileName() {
		return fileName;
	}

	public String getHost() {
		return host;
	}
}
