package com.cydavik.cc.bl.session.objects;

import java.io.Serializable;

/**
 * Who is logged in: the user name the session was opened with.
 */
public class CCLoginID implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the name is kept. There is no equals, so two ids compare by identity.
	 */
	private final String username;

	public CCLoginID(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
