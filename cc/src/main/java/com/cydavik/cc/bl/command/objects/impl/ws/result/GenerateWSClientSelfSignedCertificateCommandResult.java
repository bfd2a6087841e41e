package com.cydavik.cc.bl.command.objects.impl.ws.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.ws.WSKeystore;

/**
 * The keystore holding the key pair and self-signed certificate made for a web-services client.
 */
public class GenerateWSClientSelfSignedCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final WSKeystore wsKeystore;

	public GenerateWSClientSelfSignedCertificateCommandResult(WSKeystore wsKeystore) {
		this.wsKeystore = wsKeystore;
	}

	/**
	 * Bean introspection names this property WSKeystore, because a name that starts with two
	 * capitals is not lower-cased.
	 */
	public WSKeystore getWSKeystore() {
		return wsKeystore;
	}
}
