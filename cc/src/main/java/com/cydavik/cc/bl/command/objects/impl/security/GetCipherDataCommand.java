package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for a list of cipher suites: ALL the server offers, those of AES128 or AES256, or the
 * CUSTOM ones in use.
 */
public class GetCipherDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Free text: nothing here limits it to ALL, AES128, AES256 or CUSTOM.
	 */
	private final String cipher;

	public GetCipherDataCommand(String cipher) {
		this.cipher = cipher;
	}

	public String getCipher() {
		return cipher;
	}
}
