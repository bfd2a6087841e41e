package com.cydavik.cc.bl.command.objects.impl.ldap;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Deletes an accepted certificate of a LDAP server by its alias.
 */
public class DeleteLDAPCertificateCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The alias given when the certificate was accepted, not the pending file name.
	 */
	private final String alias;

	public DeleteLDAPCertificateCommand(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
