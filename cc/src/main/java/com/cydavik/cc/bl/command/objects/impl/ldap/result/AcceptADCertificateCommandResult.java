package com.cydavik.cc.bl.command.objects.impl.ldap.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The alias under which the server keeps an accepted AD or LDAP server certificate.
 */
public class AcceptADCertificateCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Used for both AD and LDAP accepts. Pass this alias to the matching delete command to remove
	 * the certificate.
	 */
	private final String aDCertificateAliasName;

	public AcceptADCertificateCommandResult(String aDCertificateAliasName) {
		this.aDCertificateAliasName = aDCertificateAliasName;
	}

	public String getADCertificateAliasName() {
		return aDCertificateAliasName;
	}
}
