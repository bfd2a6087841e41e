package com.cydavik.cc.bl.objects.persistable.ws;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;

/**
 * A third-party program allowed to call the server's web services: its address and the user it
 * belongs to.
 */
public class ThirdPartyWSClientConfiguration extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; nothing here checks its form.
	 */
	private String ipAddress;
	/**
	 * Holds the owner's user name as a key, which compares by value.
	 */
	private UserPK userKey;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public UserPK getUserKey() {
		return userKey;
	}

	public void setUserKey(UserPK userKey) {
		this.userKey = userKey;
	}
}
