/*
 * Compares two device types by one text key chosen at construction, ignoring case; a missing key
 * is read as empty text, so that type sorts before any with a key.
 */
package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

import java.util.Comparator;

/**
 * Orders device types: BY_CLASS_NAME by their appliance class names, BY_NAME by their names.
 */
public class ApplianceTypeComparator implements Comparator<Object> {

	public static final int BY_CLASS_NAME = 0;
	public static final int BY_NAME = 1;

	private final int sortBy;

	public ApplianceTypeComparator(int sortBy) {
		this.sortBy = sortBy;
	}

	public int compare(Object o1, Object o2) {
		return String.CASE_INSENSITIVE_ORDER.compare(keyOf((ApplianceType) o1), keyOf((ApplianceType) o2));
	}

	private String keyOf(ApplianceType type) {
		// Any sortBy value other than BY_NAME falls through to the appliance class name held in
		// the type's primary key.
		String key = sortBy == BY_NAME ? type.getName()
				: ((ApplianceTypePK) type.getPrimaryKey()).getApplianceClassName();
		return key == null ? "" : key;
	}
}
