package com.cydavik.cc.bl.command.objects.impl.system.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The certificate that upgrade files must be signed with, X.509 encoded.
 */
public class GetSystemKeystoreCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final byte[] keystore;

	public GetSystemKeystoreCommandResult(byte[] keystore) {
		// The array is kept and returned without a copy, so every holder sees changes made to it.
		this.keystore = keystore;
	}

	public byte[] getKeystore() {
		return keystore;
	}
}
