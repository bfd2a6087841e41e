package com.cydavik.cc.bl.objects.persistable.security;

import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

/**
 * An authentication module that checks users against Active Directory; its kind names this class.
 */
public class ADModule extends LdapModule {

	private static final long serialVersionUID = 1L;

	/**
	 * The caller passes the kind; this class does not set it from itself.
	 */
	public ADModule(String moduleName, JaasPolicyModuleTypePK moduleTypeId) {
		super(moduleName, moduleTypeId);
	}
}
