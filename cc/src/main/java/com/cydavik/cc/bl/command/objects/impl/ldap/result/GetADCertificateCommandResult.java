package com.cydavik.cc.bl.command.objects.impl.ldap.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The certificate of an AD server; empty when there is none.
 */
public class GetADCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty, not null, when there is no certificate. The array is held, not copied.
	 */
	private final byte[] cerContent;

	public GetADCertificateCommandResult(byte[] cerContent) {
		this.cerContent = cerContent;
	}

	public byte[] getCerContent() {
		return cerContent;
	}
}
