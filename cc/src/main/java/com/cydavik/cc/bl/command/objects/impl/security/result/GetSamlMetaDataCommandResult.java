package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to GetSamlMetaDataCommand: the SAML service provider metadata as XML text.
 */
public class GetSamlMetaDataCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * XML as text; it depends on the options and backup flag the request carried.
	 */
	private final String metaData;

	public GetSamlMetaDataCommandResult(String metaData) {
		this.metaData = metaData;
	}

	public String getMetaData() {
		return metaData;
	}
}
