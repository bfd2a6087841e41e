package com.cydavik.cc.bl.objects.persistable.category;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A category devices and nodes are associated through, e.g. "Location"; its values are its
 * elements (CategoryElement).
 */
public class Category extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The only field besides the key inherited from PersistableObject.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
