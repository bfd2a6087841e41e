package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

/**
 * A device type, keyed by the name of the appliance class that stands for it.
 */
public class ApplianceType extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/** What the user sees the type as, e.g. "Dominion PX". */
	private String name;
	/** The class of the keys of its devices, e.g. DominionPXPK's name. */
	private String appliancePKClassName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name of the appliance class its key holds
	 */
	public String getApplianceClassName() {
		// Throws ClassCastException if the key is not an ApplianceTypePK, and NullPointerException
		// if no key is set.
		return ((ApplianceTypePK) getPrimaryKey()).getApplianceClassName();
	}

	public String getAppliancePKClassName() {
		return appliancePKClassName;
	}

	public void setAppliancePKClassName(String appliancePKClassName) {
		this.appliancePKClassName = appliancePKClassName;
	}
}
