package com.cydavik.cc.bl.command.objects.impl.config.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.configuration.CertificateInformation;

/**
 * Asks the server to make itself a new key pair and a self-signed certificate for the subject
 * given.
 */
public class GenerateSelfSignedCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The subject written into the self-signed certificate. It is held as passed, not copied, so
	 * later changes to it are seen here too.
	 */
	private final CertificateInformation information;

	public GenerateSelfSignedCertificateCommand(CertificateInformation information) {
		this.information = information;
	}

	public CertificateInformation getInformation() {
		return information;
	}
}
