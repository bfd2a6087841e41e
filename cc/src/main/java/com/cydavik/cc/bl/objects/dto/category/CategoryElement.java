package com.cydavik.cc.bl.objects.dto.category;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Objects;

/**
 * One element of a category: the category's name and the element's value, e.g. "Location" and
 * "Rack 1". Two elements are equal when both are.
 */
public class CategoryElement extends DTOObject {

	private static final long serialVersionUID = 1L;

	private String categoryName;
	private String categoryValue;

	public CategoryElement(String categoryName, String categoryValue) {
		this.categoryName = categoryName;
		this.categoryValue = categoryValue;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryValue() {
		return categoryValue;
	}

	/**
	 * The value is part of equals and hashCode. Changing it while the element sits in a hash set,
	 * or is a map key, leaves it under its old hash, and lookups stop finding it.
	 */
	public void setCategoryValue(String categoryValue) {
		this.categoryValue = categoryValue;
	}

	@Override
	public boolean equals(Object o) {
		// Uses instanceof, so a subclass with the same name and value counts as equal. Either
		// field may be null.
		return o instanceof CategoryElement && Objects.equals(categoryName, ((CategoryElement) o).categoryName)
				&& Objects.equals(categoryValue, ((CategoryElement) o).categoryValue);
	}

	@Override
	public int hashCode() {
		return Objects.hash(categoryName, categoryValue);
	}

	@Override
	public String toString() {
		// For example "Location=Rack 1"; a null part prints as "null".
		return categoryName + "=" + categoryValue;
	}
}
