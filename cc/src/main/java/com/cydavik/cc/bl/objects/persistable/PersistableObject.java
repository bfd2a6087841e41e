package com.cydavik.cc.bl.objects.persistable;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

import java.io.Serializable;

/**
 * Base of the objects the server stores, each under its primary key.
 */
public abstract class PersistableObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so that subclasses can set it in a constructor. It is null until a key is
	 * assigned.
	 */
	protected PrimaryKey primaryKey;

	public PrimaryKey getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(PrimaryKey primaryKey) {
		this.primaryKey = primaryKey;
	}
}
