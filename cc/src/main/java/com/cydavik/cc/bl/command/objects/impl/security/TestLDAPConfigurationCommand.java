/*
 * Bundles the two possible sources of LDAP settings for a test into one immutable command; the
 * constructor accepts both and does no checking, so a caller may pass null for either.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;

/**
 * Tests LDAP options: those given, or when none are given those of the module.
 */
public class TestLDAPConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * A null value is the way to pass no options.
	 */
	private final LdapOptions options;
	private final JaasPolicyModulePK modulePK;

	public TestLDAPConfigurationCommand(LdapOptions options, JaasPolicyModulePK modulePK) {
		this.options = options;
		this.modulePK = modulePK;
	}

	public LdapOptions getOptions() {
		return options;
	}

	public JaasPolicyModulePK getModulePK() {
		return modulePK;
	}
}
