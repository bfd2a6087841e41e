package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;

/**
 * A new password for a user of a device, read from an import file (tag DEVICE-PASSWORD).
 */
public class ImportedPassword extends ImportedRecord {

	private static final long serialVersionUID = 1L;

	/**
	 * The device and user are given by name only; this record holds no key for either.
	 */
	private String deviceName;
	private String userName;
	/**
	 * Held as given, and part of the serialized form like every other field.
	 */
	private String newPassword;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
