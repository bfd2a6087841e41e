/*
 * Pairs a user key with that user's session key, so the server can tie the AD synchronization to
 * one session; both are fixed at construction.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;
import com.cydavik.cc.bl.session.objects.CCUserSessionID;

/**
 * Synchronizes the AD data of the user logged in, in that user's session.
 */
public class SynchronizeADUserDataCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither key is checked here, so a null passes through unchanged to whoever reads it.
	 */
	private final UserPK userPK;
	private final CCUserSessionID userSessionID;

	public SynchronizeADUserDataCommand(UserPK userPK, CCUserSessionID userSessionID) {
		this.userPK = userPK;
		this.userSessionID = userSessionID;
	}

	public UserPK getUserPK() {
		return userPK;
	}

	public CCUserSessionID getUserSessionID() {
		return userSessionID;
	}
}
