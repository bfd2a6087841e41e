package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.persistable.node.NodeGroup;

import java.util.Comparator;

/**
 * Orders node groups, or plain names, by name, ignoring case, in the order given: ASCENDING or
 * DESCENDING.
 */
public class NodeGroupNameComparator implements Comparator<Object> {

	public static final int ASCENDING = 1;
	public static final int DESCENDING = -1;

	private final int order;

	public NodeGroupNameComparator(int order) {
		this.order = order;
	}

	public int compare(Object o1, Object o2) {
		return order * String.CASE_INSENSITIVE_ORDER.compare(nameOf(o1), nameOf(o2));
	}

	private static String nameOf(Object item) {
		// An item that is not a NodeGroup is ordered by its toString(). A null item or a null name
		// sorts as empty.
		String name = item instanceof NodeGroup ? ((NodeGroup) item).getName() : item == null ? null : item.toString();
		return name == null ? "" : name;
	}
}
