/*
 * The AD counterpart of UploadLDAPCertificateCommandResult with the same shape: one byte array,
 * kept and returned by reference without copying.
 */
package com.cydavik.cc.bl.command.objects.impl.ldap.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The AD server certificate the server now holds pending.
 */
public class UpploadADCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final byte[] cerContent;

	public UpploadADCertificateCommandResult(byte[] cerContent) {
		this.cerContent = cerContent;
	}

	public byte[] getCerContent() {
		return cerContent;
	}
}
