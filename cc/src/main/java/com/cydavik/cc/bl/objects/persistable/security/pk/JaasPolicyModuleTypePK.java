package com.cydavik.cc.bl.objects.persistable.security.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A kind of authentication module (local, LDAP, AD, RADIUS, TACACS+, ...): its name, which is the
 * key, and the name of the module class that stands for that kind.
 */
public class JaasPolicyModuleTypePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	/**
	 * Left out of equals and hashCode. Two kinds with the same name but different class names are
	 * equal keys.
	 */
	private final String moduleTypeClassName;

	public JaasPolicyModuleTypePK(String moduleTypeName, String moduleTypeClassName) {
		super(moduleTypeName);
		this.moduleTypeClassName = moduleTypeClassName;
	}

	@Override
	public String getId() {
		return (String) id;
	}

	public String getModuleTypeName() {
		return (String) id;
	}

	public String getModuleTypeClassName() {
		return moduleTypeClassName;
	}
}
