package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks the server to read a SAML identity provider's metadata XML text.
 */
public class GetIdpMetaDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * This holds the XML text itself, unparsed; nothing here checks that it is well formed.
	 */
	private final String metaData;

	public GetIdpMetaDataCommand(String metaData) {
		this.metaData = metaData;
	}

	public String getMetaData() {
		return metaData;
	}
}
