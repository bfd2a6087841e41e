package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Drops the pending certificate of a AD server, held under the file name.
 */
public class RejectADCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The pending file name, as used for acceptance. It is not the alias of an accepted
	 * certificate.
	 */
	private final String fileName;

	public RejectADCertificateCommand(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
