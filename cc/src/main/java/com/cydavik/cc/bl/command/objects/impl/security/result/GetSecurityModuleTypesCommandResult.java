/*
 * Carries the module kinds back as a raw collection, so element types are unchecked; the reference
 * passed in is stored and returned without copying.
 */
package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The kinds of authentication module (JaasPolicyModuleTypePK) the server knows.
 */
public class GetSecurityModuleTypesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection moduleTypes;

	public GetSecurityModuleTypesCommandResult(Collection moduleTypes) {
		this.moduleTypes = moduleTypes;
	}

	public Collection getModuleTypes() {
		return moduleTypes;
	}
}
