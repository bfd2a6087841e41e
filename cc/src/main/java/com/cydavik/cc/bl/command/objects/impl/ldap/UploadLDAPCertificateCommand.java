package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;

/**
 * Hands the server the certificate of a LDAP server, to hold pending until it is accepted or
 * rejected.
 */
public class UploadLDAPCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final UploadFile cerFile;
	private final String host;

	/**
	 * The host names the LDAP server the certificate belongs to. The upload waits for
	 * AcceptLDAPCertificateCommand or RejectLDAPCertificateCommand.
	 */
	public UploadLDAPCertificateCommand(UploadFile cerFile, String host) {
		this.cerFile = cerFile;
		this.host = host;
	}

	public UploadFile getCerFile() {
		return cerFile;
	}

	public String getHost() {
		return host;
	}
}
