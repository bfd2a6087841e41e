/*
 * Adds three name fields to the line and command it inherits; each is null until set, and equality
 * comes from the base class, so only class and line number decide it.
 */
package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;

/**
 * A category element of a device read from an import file (tag DEVICE-CATEGORYELEMENT).
 */
public class ImportedCategory extends ImportedRecord {

	private static final long serialVersionUID = 1L;

	/**
	 * Links this row to its device by name text only; nothing here checks that the device exists.
	 */
	private String deviceName;
	private String categoryName;
	private String elementName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
}
