package com.cydavik.cc.bl.command.objects.impl.config.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;

/**
 * Asks the server for a new key pair and a certificate signing request (PKCS#10) for the subject
 * given.
 */
public class GenerateCertificateRequestCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The subject the request is made for. It is held as passed, so changes made to it after
	 * construction travel with the command.
	 */
	private final CertificateInformation information;

	public GenerateCertificateRequestCommand(CertificateInformation information) {
		this.information = information;
	}

	public CertificateInformation getInformation() {
		return information;
	}
}
