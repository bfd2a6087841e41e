package com.cydavik.cc.bl.objects.persistable.security;

import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

/**
 * An authentication module that checks users against an LDAP directory; its kind names this class.
 */
public class LdapModule extends JaasPolicyModule {

	private static final long serialVersionUID = 1L;

	/**
	 * ADModule extends this class, so an AD module also passes LdapModule type checks.
	 */
	public LdapModule(String moduleName, JaasPolicyModuleTypePK moduleTypeId) {
		super(moduleName, moduleTypeId);
	}
}
