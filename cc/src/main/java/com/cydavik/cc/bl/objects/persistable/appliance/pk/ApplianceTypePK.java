package com.cydavik.cc.bl.objects.persistable.appliance.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A device type's key: the name of the appliance class that stands for that type.
 */
public class ApplianceTypePK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public ApplianceTypePK(String className) {
		super(className);
	}

	@Override
	public String getId() {
		return (String) id;
	}

	/**
	 * @return the name of the appliance class that stands for the type
	 */
	public String getApplianceClassName() {
		// Returns the same value as getId(): the string the key was built from.
		return getId();
	}
}
