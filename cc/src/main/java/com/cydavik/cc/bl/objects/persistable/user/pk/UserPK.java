/*
 * Keys a user by user name: the constructor's string becomes the id, and getId returns it as a
 * String.
 */
package com.cydavik.cc.bl.objects.persistable.user.pk;

import com.cydavik.cc.bl.objects.persistable.pk.PrimaryKey;

/**
 * A user's key: the user name.
 */
public class UserPK extends PrimaryKey {

	private static final long serialVersionUID = 1L;

	public UserPK(String username) {
		super(username);
	}

	@Override
	public String getId() {
		return (String) id;
	}
}
