/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * SecurityConfigurationAccess (certificates, access control, lockout, messages, audit, CAs) sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

class SecuritySettingsCommands {

	private final ServerState state;

	SecuritySettingsCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
	}
}
