package com.cydavik.cc.bl.objects.persistable.application;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * An access application: what the client opens a port or interface with.
 */
public class Application extends PersistableObject {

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
