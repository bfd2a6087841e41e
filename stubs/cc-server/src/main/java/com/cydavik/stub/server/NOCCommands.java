/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * NOCAccess sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

class NOCCommands {

	private final ServerState state;

	NOCCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
	}
}
