package com.cydavik.cc.bl.command.objects;

import com.cydavik.cc.bl.session.objects.CCUserSessionID;

/**
 * Base of every command: holds the session the command runs in, set by the client before it is
 * sent.
 */
public abstract class AbstractCommand implements Command {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the client calls setSessionID; no constructor here sets it.
	 */
	private CCUserSessionID sessionID;

	@Override
	public CCUserSessionID getSessionID() {
		return sessionID;
	}

	@Override
	public void setSessionID(CCUserSessionID sessionID) {
		this.sessionID = sessionID;
	}
}
