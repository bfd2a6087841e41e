/*
 * Returns the session a login opened; since every other command is sent with a session, the client
 * keeps this one to send them.
 */
package com.cydavik.cc.bl.command.objects.impl.session.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.session.objects.CCUserSession;

/**
 * The session a successful login opened.
 */
public class LoginCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final CCUserSession session;

	public LoginCommandResult(CCUserSession session) {
		this.session = session;
	}

	public CCUserSession getSession() {
		return session;
	}
}
