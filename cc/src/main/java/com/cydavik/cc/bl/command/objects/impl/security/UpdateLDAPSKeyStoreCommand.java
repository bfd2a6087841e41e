package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Builds the key store the server trusts on LDAPS connections from the LDAP certificates
 * accepted.
 */
public class UpdateLDAPSKeyStoreCommand extends AbstractCommand {

	/**
	 * Fixed at 1 so serialized commands stay compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
}
