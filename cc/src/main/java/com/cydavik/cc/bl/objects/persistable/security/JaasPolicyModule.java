package com.cydavik.cc.bl.objects.persistable.security;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModulePK;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;

/**
 * An authentication module the server checks users against: its name and its kind. The server
 * gives it its key when it is added.
 */
public class JaasPolicyModule extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Name and kind are fixed at construction. Only the key is set later, by the server.
	 */
	private final String moduleName;
	private final JaasPolicyModuleTypePK moduleTypeId;

	public JaasPolicyModule(String moduleName, JaasPolicyModuleTypePK moduleTypeId) {
		this.moduleName = moduleName;
		this.moduleTypeId = moduleTypeId;
	}

	@Override
	public JaasPolicyModulePK getPrimaryKey() {
		// Fails with ClassCastException if some other key type was stored. A null key comes back
		// as null.
		return (JaasPolicyModulePK) primaryKey;
	}

	public String getModuleName() {
		return moduleName;
	}

	public JaasPolicyModuleTypePK getModuleTypeId() {
		return moduleTypeId;
	}
}
