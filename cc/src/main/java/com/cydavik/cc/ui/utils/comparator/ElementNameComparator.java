/*
 * Compares two category elements by their category value, ignoring case; a null value is read as
 * empty text, so those elements sort ahead of any with a value.
 */
package com.cydavik.cc.ui.utils.comparator;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;

import java.util.Comparator;

/**
 * Orders category elements by value, ignoring case.
 */
public class ElementNameComparator implements Comparator<Object> {

	public int compare(Object o1, Object o2) {
		return String.CASE_INSENSITIVE_ORDER.compare(valueOf((CategoryElement) o1), valueOf((CategoryElement) o2));
	}

	private static String valueOf(CategoryElement element) {
		return element.getCategoryValue() == null ? "" : element.getCategoryValue();
	}
}
