package com.cydavik.cc.bl.objects.persistable.appliancebackup;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Date;

/**
 * A backup of a device's configuration that the server holds, named by the server when it made it.
 */
public class ApplianceConfigurationBackup extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The device the backup belongs to, kept apart from the backup's own key.
	 */
	private AppliancePK appliancePK;
	private String name;
	/**
	 * A Date is mutable and is held as passed, so later changes to it show here.
	 */
	private Date created;

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public void setAppliancePK(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}
}
