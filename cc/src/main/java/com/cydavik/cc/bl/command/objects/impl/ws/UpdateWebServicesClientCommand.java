/*
 * Same shape as the add command: a configuration and its certificate, fixed by the constructor and
 * returned as given, here meant to replace the stored pair.
 */
package com.cydavik.cc.bl.command.objects.impl.ws;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.ws.ThirdPartyWSClientConfiguration;
import com.cydavik.cc.bl.objects.persistable.ws.WSClientCertificate;

/**
 * Replaces a web-services client and its certificate.
 */
public class UpdateWebServicesClientCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ThirdPartyWSClientConfiguration configuration;
	private final WSClientCertificate certificate;

	/**
	 * Neither argument is checked or copied, so a caller that later mutates either object changes
	 * what the command carries.
	 */
	public UpdateWebServicesClientCommand(ThirdPartyWSClientConfiguration configuration, WSClientCertificate certificate) {
		this.configuration = configuration;
		this.certificate = certificate;
	}

	public ThirdPartyWSClientConfiguration getConfiguration() {
		return configuration;
	}

	public WSClientCertificate getCertificate() {
		return certificate;
	}
}
