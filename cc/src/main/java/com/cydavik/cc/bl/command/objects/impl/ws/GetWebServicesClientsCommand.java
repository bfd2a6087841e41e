/*
 * Holds the user key that selects whose clients to list, set once by the constructor and read
 * through getUserPK.
 */
package com.cydavik.cc.bl.command.objects.impl.ws;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.user.pk.UserPK;

/**
 * Lists a user's web-services clients.
 */
public class GetWebServicesClientsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final UserPK userPK;

	public GetWebServicesClientsCommand(UserPK userPK) {
		this.userPK = userPK;
	}

	public UserPK getUserPK() {
		return userPK;
	}
}
