package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Map;

/**
 * Asks for the SAML service provider metadata of the server reached at ccAddress. Options read
 * (all optional, values as text): "entityId", "nameIdFormat", "signRequests",
 * "wantAssertionsSigned". For a backup server its assertion consumer service is not the default
 * one.
 */
public class GetSamlMetaDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw Map kept by reference, not copied, so later changes to the caller's map show through.
	 */
	private final Map options;
	private final String ccAddress;
	private final boolean backup;

	/**
	 * No argument is checked here; a null options map reaches the handler as is.
	 */
	public GetSamlMetaDataCommand(Map options, String ccAddress, boolean backup) {
		this.options = options;
		this.ccAddress = ccAddress;
		this.backup = backup;
	}

	public Map getOptions() {
		return options;
	}

	public String getCcAddress() {
		return ccAddress;
	}

	public boolean isBackup() {
		return backup;
	}
}
