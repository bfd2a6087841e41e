package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Drops the pending certificate of a LDAP server, held under the file name.
 */
public class RejectLDAPCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Names a pending certificate file. An accepted one is removed by alias through
	 * DeleteLDAPCertificateCommand.
	 */
	private final String fileName;

	public RejectLDAPCertificateCommand(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
