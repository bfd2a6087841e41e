package com.cydavik.cc.bl.objects.persistable.security;

import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

/**
 * An authentication module that checks users against a RADIUS server; its kind names this class.
 */
public class RadiusModule extends JaasPolicyModule {

	private static final long serialVersionUID = 1L;

	/**
	 * The kind is passed in, not taken from the class, so the caller keeps them matched.
	 */
	public RadiusModule(String moduleName, JaasPolicyModuleTypePK moduleTypeId) {
		super(moduleName, moduleTypeId);
	}
}
