/*
 * Compares two devices by name, ignoring case, scaled by the order given: "alpha" against "beta"
 * gives -1 from 'a' minus 'b', and DESCENDING turns that into 1. A null name is read as empty
 * text.
 */
package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

import java.util.Comparator;

/**
 * Orders devices by name, ignoring case, in the order given: ASCENDING or DESCENDING.
 */
public class DeviceNameComparator implements Comparator<Object> {

	public static final int ASCENDING = 1;
	public static final int DESCENDING = -1;

	private final int order;

	public DeviceNameComparator(int order) {
		this.order = order;
	}

	public int compare(Object o1, Object o2) {
		return order * String.CASE_INSENSITIVE_ORDER.compare(nameOf((Appliance) o1), nameOf((Appliance) o2));
	}

	private static String nameOf(Appliance appliance) {
		return appliance.getName() == null ? "" : appliance.getName();
	}
}
