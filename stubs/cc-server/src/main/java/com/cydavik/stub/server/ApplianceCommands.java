/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * ApplianceAccess sends, from the devices it keeps in memory.
 */
package com.cydavik.stub.server;

class ApplianceCommands {

	private final ServerState state;

	ApplianceCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
	}
}
