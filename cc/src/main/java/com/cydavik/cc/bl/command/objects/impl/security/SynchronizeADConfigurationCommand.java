/*
 * Carries a set of AD modules to the server as one command; everything is set once by the
 * constructor and never changed afterwards.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Collection;

/**
 * Synchronizes the server with the AD modules given (JaasPolicyModulePK).
 */
public class SynchronizeADConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw collection, so element types are not checked here; the reference given is stored, not
	 * copied.
	 */
	private final Collection modules;
	private final boolean maintenanceModeRequired;

	public SynchronizeADConfigurationCommand(Collection modules, boolean maintenanceModeRequired) {
		this.modules = modules;
		this.maintenanceModeRequired = maintenanceModeRequired;
	}

	public Collection getModules() {
		return modules;
	}
}
