package com.cydavik.cc.bl.objects.persistable.security;

import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

/**
 * An authentication module that checks users against a TACACS+ server; its kind names this class.
 */
public class TacacsModule extends JaasPolicyModule {

	private static final long serialVersionUID = 1L;

	/**
	 * The kind is passed in, not taken from the class, so the caller keeps them matched.
	 */
	public TacacsModule(String moduleName, JaasPolicyModuleTypePK moduleTypeId) {
		super(moduleName, moduleTypeId);
	}
}
