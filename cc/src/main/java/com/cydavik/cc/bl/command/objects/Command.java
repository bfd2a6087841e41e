package com.cydavik.cc.bl.command.objects;

import com.cydavik.cc.bl.session.objects.CCUserSessionID;

import java.io.Serializable;

/**
 * A request the client sends to the server. It crosses the wire serialized, together with the
 * session it runs in.
 */
public interface Command extends Serializable {

	CCUserSessionID getSessionID();

	/**
	 * Must be called before the command is sent; the session travels with it.
	 */
	void setSessionID(CCUserSessionID sessionID);
}
