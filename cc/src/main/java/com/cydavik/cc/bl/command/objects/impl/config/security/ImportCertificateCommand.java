package com.cydavik.cc.bl.command.objects.impl.config.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateFiles;

/**
 * Hands the server a certificate and its private key to use as its own, in place of those it has.
 */
public class ImportCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries both the certificate and its private key. Any change the caller makes to it
	 * afterwards shows through getFiles.
	 */
	private final CertificateFiles files;

	public ImportCertificateCommand(CertificateFiles files) {
		this.files = files;
	}

	public CertificateFiles getFiles() {
		return files;
	}
}
