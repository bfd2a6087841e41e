/*
 * Wraps a session id string as a value: two ids are equal when their strings are equal, so it can
 * key hash-based collections.
 */
package com.cydavik.cc.bl.session.objects;

import java.io.Serializable;

/**
 * Identifies a logged-in user's session on the server.
 */
public class CCUserSessionID implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Must not be null, since equals and hashCode call methods on it.
	 */
	private final String id;

	public CCUserSessionID(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CCUserSessionID && id.equals(((CCUserSessionID) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
