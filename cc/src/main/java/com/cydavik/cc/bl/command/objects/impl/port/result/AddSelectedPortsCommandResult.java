/*
 * Immutable result listing the names of ports that failed; the raw collection is stored as given,
 * so neither its element type nor any null entries are checked here.
 */
package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The names of the ports that could not be configured.
 */
public class AddSelectedPortsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection failedPortsNames;

	public AddSelectedPortsCommandResult(Collection failedPortsNames) {
		this.failedPortsNames = failedPortsNames;
	}

	public Collection getFailedPortsNames() {
		return failedPortsNames;
	}
}
