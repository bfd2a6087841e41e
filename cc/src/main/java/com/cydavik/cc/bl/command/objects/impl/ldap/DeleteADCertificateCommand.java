package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Deletes an accepted certificate of a AD server by its alias.
 */
public class DeleteADCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The alias from AcceptADCertificateCommandResult, not the pending file name.
	 */
	private final String alias;

	public DeleteADCertificateCommand(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
