/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * FirmwareAccess sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

class FirmwareCommands {

	private final ServerState state;

	FirmwareCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
	}
}
