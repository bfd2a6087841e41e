package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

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
	/** Whether the null values of this object are written over what the server holds, or left out. */
	private boolean copyNullValues;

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

	public boolean getCopyNullValues() {
		return copyNullValues;
	}

	public void setCopyNullValues(boolean copyNullValues) {
		this.copyNullValues = copyNullValues;
	}

	/**
	 * Takes the values of the fields this object shares with the source (its key included); a null
	 * value only when copyNullValues is set.
	 */
	public void copyValuesFrom(Appliance source, boolean copyNullValues) {
		// Walks from this object's own class up to Object, so inherited fields such as the primary
		// key are copied too.
		for (Class<?> c = getClass(); c != Object.class; c = c.getSuperclass()) {
			// Skips classes the source does not belong to. For example, a DominionPX copying from
			// a plain Appliance takes only the fields of Appliance and PersistableObject.
			if (!c.isInstance(source)) {
				continue;
			}
			for (Field field : c.getDeclaredFields()) {
				// Static fields such as serialVersionUID belong to the class, not to the object.
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(source);
					// The parameter decides here, not the field of the same name; that field is
					// copied like any other.
					if (value != null || copyNullValues) {
						field.set(this, value);
					}
				} catch (IllegalAccessException e) {
					// setAccessible was just called, so this is not expected; it is rethrown
					// unchecked.
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
