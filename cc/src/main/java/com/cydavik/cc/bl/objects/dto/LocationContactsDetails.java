/*
 * Mutable bean of seven independent text fields, each with a plain getter and setter; a new
 * instance has every field null, and no setter checks or trims its value.
 */
package com.cydavik.cc.bl.objects.dto;

/**
 * The location and contacts of a device.
 */
public class LocationContactsDetails extends DTOObject {

	/**
	 * Fixes the serialization stream version for this Serializable DTOObject; changing it makes
	 * instances serialized with the old value fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String department;
	private String site;
	private String location;
	/**
	 * The primary and secondary contact and phone values are separate fields; nothing ties a phone
	 * to its contact or requires one when the other is set.
	 */
	private String primaryContact;
	private String primaryPhone;
	private String secondaryContact;
	private String secondaryPhone;

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPrimaryContact() {
		return primaryContact;
	}

	public void setPrimaryContact(String primaryContact) {
		this.primaryContact = primaryContact;
	}

	public String getPrimaryPhone() {
		return primaryPhone;
	}

	public void setPrimaryPhone(String primaryPhone) {
		this.primaryPhone = primaryPhone;
	}

	public String getSecondaryContact() {
		return secondaryContact;
	}

	public void setSecondaryContact(String secondaryContact) {
		this.secondaryContact = secondaryContact;
	}

	public String getSecondaryPhone() {
		return secondaryPhone;
	}

	public void setSecondaryPhone(String secondaryPhone) {
		this.secondaryPhone = secondaryPhone;
	}
}
