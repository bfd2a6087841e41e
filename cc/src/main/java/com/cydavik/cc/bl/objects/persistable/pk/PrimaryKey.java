package com.cydavik.cc.bl.objects.persistable.pk;

import java.io.Serializable;

/**
 * Identifies a stored object; two keys are equal when they are of the same class and hold the
 * same id.
 */
public abstract class PrimaryKey implements Serializable {

	private static final long serialVersionUID = 1L;

	protected final Serializable id;

	protected PrimaryKey(Serializable id) {
		this.id = id;
	}

	public Serializable getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		// Exact class comparison keeps a PortPK and a TaskPK with the same id from being equal.
		// Objects.equals lets ids be null.
		return o != null && o.getClass() == getClass() && java.util.Objects.equals(id, ((PrimaryKey) o).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}

	@Override
	public String toString() {
		return String.valueOf(id);
	}
}
