package com.cydavik.cc.ui.utils.list;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model that keeps its items in the order of its comparator.
 */
public class SortedListModel extends AbstractListModel {

	private static final long serialVersionUID = 1L;

	private final List items = new ArrayList();
	private final Comparator comparator;

	public SortedListModel(Comparator comparator) {
		this.comparator = comparator;
	}

	public int getSize() {
		return items.size();
	}

	public Object getElementAt(int index) {
		return items.get(index);
	}

	/**
	 * Puts the item at its place in the order.
	 */
	public void add(Object item) {
		// The binary search relies on items always being in comparator order, which only add
		// creates. With [a, c], adding b gives -2, so it is inserted at index 1.
		int index = Collections.binarySearch(items, item, comparator);
		if (index < 0) {
			index = -index - 1;
		}
		items.add(index, item);
		fireIntervalAdded(this, index, index);
	}

	public void remove(Object item) {
		// Removal finds the item by equals, not by the comparator.
		int index = items.indexOf(item);
		if (index >= 0) {
			items.remove(index);
			fireIntervalRemoved(this, index, index);
		}
	}

	public void clear() {
		int size = items.size();
		if (size > 0) {
			items.clear();
			fireIntervalRemoved(this, 0, size - 1);
		}
	}

	/**
	 * @return the items, in order
	 */
	public Collection getElements() {
		// A copy is returned, so callers cannot upset the order.
		return new ArrayList(items);
	}
}
