package com.cydavik.cc.bl.objects.persistable.security.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * An authentication module's key: the id the server gave the module.
 */
public class JaasPolicyModulePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public JaasPolicyModulePK(Long moduleID) {
		super(moduleID);
	}

	@Override
	public Long getId() {
		return (Long) id;
	}

	/**
	 * Returns the same value as getId, since both read the one stored id.
	 */
	public Long getModuleID() {
		return (Long) id;
	}
}
