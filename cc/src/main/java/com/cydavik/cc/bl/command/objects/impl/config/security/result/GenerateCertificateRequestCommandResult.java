package com.cydavik.cc.bl.command.objects.impl.config.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateFiles;

/**
 * The answer to GenerateCertificateRequestCommand: the request (PEM) as the certificate file and
 * the new private key (PEM).
 */
public class GenerateCertificateRequestCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The certificate slot holds the signing request, not a signed certificate; read it as a
	 * PKCS#10 request.
	 */
	private final CertificateFiles files;

	public GenerateCertificateRequestCommandResult(CertificateFiles files) {
		this.files = files;
	}

	public CertificateFiles getFiles() {
		return files;
	}
}
