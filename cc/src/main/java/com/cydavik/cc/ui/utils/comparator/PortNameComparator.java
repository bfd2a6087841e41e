package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.persistable.port.Port;

import java.util.Comparator;

/**
 * Orders ports by name, ignoring case, in the order given: ASCENDING or DESCENDING.
 */
public class PortNameComparator implements Comparator<Object> {

	public static final int ASCENDING = 1;
	public static final int DESCENDING = -1;

	private final int order;

	public PortNameComparator(int order) {
		this.order = order;
	}

	public int compare(Object o1, Object o2) {
		// The sign of order decides the direction. Items that are not Ports fail the cast.
		return order * String.CASE_INSENSITIVE_ORDER.compare(nameOf((Port) o1), nameOf((Port) o2));
	}

	private static String nameOf(Port port) {
		// A null port name sorts as empty, first when ascending.
		return port.getPortName() == null ? "" : port.getPortName();
	}
}
