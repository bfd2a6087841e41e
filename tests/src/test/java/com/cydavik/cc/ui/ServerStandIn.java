package com.cydavik.cc.ui;

import com.cydavik.cc.bl.session.objects.CCUserSession;
import com.cydavik.stub.server.CCServer;

import org.junit.rules.ExternalResource;

/**
 * Runs the server stand-in on a free port of this machine for one test, with the user "admin"
 * (password "secret", every command allowed), and a client logged in to it as that user.
 */
public class ServerStandIn extends ExternalResource {

	public static final String USER = "admin";
	public static final String PASSWORD = "secret";

	public CCServer server;
	public CCContext ctx;

	@Override
	protected void before() throws Exception {
		// Port 0 lets the server pick a free port, which connect reads back through getPort.
		server = new CCServer(0);
		server.addUser(USER, PASSWORD, CCUserSession.ALL_PERMISSIONS);
		server.start();
		ctx = connect(USER, PASSWORD);
	}

	@Override
	protected void after() {
		// JUnit runs this even when the test fails, so the server always stops.
		server.stop();
	}

	public CCContext connect(String user, String password) {
		return CCClient.connect("localhost", server.getPort(), user, password);
	}
}
