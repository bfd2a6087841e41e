/*
 * Carries certificate content as a byte array, stored and returned by reference, so a write to it
 * by one holder shows to all.
 */
package com.cydavik.cc.bl.command.objects.impl.ldap.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The LDAP server certificate the server now holds pending.
 */
public class UploadLDAPCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final byte[] cerContent;

	public UploadLDAPCertificateCommandResult(byte[] cerContent) {
		this.cerContent = cerContent;
	}

	public byte[] getCerContent() {
		return cerContent;
	}
}
