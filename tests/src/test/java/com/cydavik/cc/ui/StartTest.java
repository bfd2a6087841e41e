package com.cydavik.cc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cydavik.stub.server.CCServer;

import org.junit.Rule;
import org.junit.Test;

public class StartTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	@Test
	public void loginIsAcceptedAndAWrongPasswordRefusedWithTheServersMessage() {
		assertNotNull(standIn.ctx.getAccess().getLoginSession());
		assertEquals(ServerStandIn.USER, standIn.ctx.getAccess().getLoginID().getUsername());

		// A refused login still returns a context; its access holds no session, only the server's
		// message.
		CCContext refused = standIn.connect(ServerStandIn.USER, "wrong");
		assertNull(refused.getAccess().getLoginSession());
		assertEquals(CCServer.LOGIN_REFUSED, refused.getAccess().getLastErrorMessage());
	}
}
