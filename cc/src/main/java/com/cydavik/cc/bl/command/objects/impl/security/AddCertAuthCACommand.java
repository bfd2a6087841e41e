package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Adds a CA certificate, given as PEM text, to those trusted for client-certificate login.
 */
public class AddCertAuthCACommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String pem;

	/**
	 * The PEM text is kept as a plain string; nothing here parses or checks it.
	 */
	public AddCertAuthCACommand(String pem) {
		this.pem = pem;
	}

	public String getPem() {
		return pem;
	}
}
