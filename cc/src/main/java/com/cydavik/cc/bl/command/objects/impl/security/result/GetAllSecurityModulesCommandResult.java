/*
 * Carries the server's modules back as a raw collection; element types are not checked, and the
 * reference is returned unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The authentication modules (JaasPolicyModule) the server has.
 */
public class GetAllSecurityModulesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection modules;

	public GetAllSecurityModulesCommandResult(Collection modules) {
		this.modules = modules;
	}

	public Collection getModules() {
		return modules;
	}
}
