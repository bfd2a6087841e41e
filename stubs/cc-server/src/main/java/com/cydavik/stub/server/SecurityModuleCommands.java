/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * SecurityConfigurationAccess (directories, authentication modules, secure mode) sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

class SecurityModuleCommands {

	private final ServerState state;

	SecurityModuleCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
	}
}
