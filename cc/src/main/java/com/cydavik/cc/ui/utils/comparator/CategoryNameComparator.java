/*
 * Compares two categories by name, ignoring case, then multiplies by the order constant, so
 * DESCENDING flips the sign; a null name counts as empty text and sorts first ascending, last
 * descending.
 */
package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.persistable.category.Category;

import java.util.Comparator;

/**
 * Orders categories by name, ignoring case, in the order given: ASCENDING or DESCENDING.
 */
public class CategoryNameComparator implements Comparator<Object> {

	public static final int ASCENDING = 1;
	public static final int DESCENDING = -1;

	private final int order;

	public CategoryNameComparator(int order) {
		this.order = order;
	}

	public int compare(Object o1, Object o2) {
		return order * String.CASE_INSENSITIVE_ORDER.compare(nameOf((Category) o1), nameOf((Category) o2));
	}

	private static String nameOf(Category category) {
		return category.getName() == null ? "" : category.getName();
	}
}
