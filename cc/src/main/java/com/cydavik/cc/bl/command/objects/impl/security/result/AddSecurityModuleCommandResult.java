/*
 * Hands the newly added authentication module back from the server; the client reads the module's
 * key from here, and the object is set once and never changed.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;

/**
 * The authentication module as the server added it, with its key.
 */
public class AddSecurityModuleCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final JaasPolicyModule addedModule;

	public AddSecurityModuleCommandResult(JaasPolicyModule addedModule) {
		this.addedModule = addedModule;
	}

	public JaasPolicyModule getAddedModule() {
		return addedModule;
	}
}
