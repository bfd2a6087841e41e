package com.cydavik.cc.bl.command.objects.impl.config.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to ExportCertificateCommand: the server's certificate and its private key, each as
 * PEM text.
 */
public class ExportCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String certificate;
	private final String privateKey;

	/**
	 * Both arguments are Strings, so passing the key first still compiles. The certificate comes
	 * first and the private key second.
	 */
	public ExportCertificateCommandResult(String certificate, String privateKey) {
		this.certificate = certificate;
		this.privateKey = privateKey;
	}

	public String getCertificate() {
		return certificate;
	}

	public String getPrivateKey() {
		return privateKey;
	}
}
