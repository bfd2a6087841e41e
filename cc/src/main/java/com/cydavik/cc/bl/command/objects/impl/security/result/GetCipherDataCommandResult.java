/*
 * Returns the cipher suites as one delimited string set at construction; callers split it on ':'
 * to get each suite name.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * A list of cipher suites, joined with ':'.
 */
public class GetCipherDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String cipherData;

	public GetCipherDataCommandResult(String cipherData) {
		this.cipherData = cipherData;
	}

	public String getCipherData() {
		return cipherData;
	}
}
