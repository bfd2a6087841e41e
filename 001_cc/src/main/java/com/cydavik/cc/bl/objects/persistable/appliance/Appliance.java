package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

/**
 * A managed device. Its type is the appliance class; applianceTypeKey names it.
 */
public class Appliance extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String ipAddress;
	private ApplianceTypePK applianceTypeKey;
	private String firmwareVersion;
	/** Whether the server copies the location and contacts sent with the device to its nodes. */
	private boolean copyLocationAndContacts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public ApplianceTypePK getApplianceTypeKey() {
		return applianceTypeKey;
	}

	public void setApplianceTypeKey(ApplianceTypePK applianceTypeKey) {
		this.applianceTypeKey = applianceTypeKey;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public boolean isCopyLocationAndContacts() {
		return copyLocationAndContacts;
	}

	public void setCopyLocationAndContacts(boolean copyLocationAndContacts) {
		this.copyLocationAndContacts = copyLocationAndContacts;
	}
}
