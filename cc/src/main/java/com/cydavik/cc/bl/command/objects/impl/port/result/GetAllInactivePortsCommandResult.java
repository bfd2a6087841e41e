/*
 * Immutable result wrapping a raw collection of ports; the element type and nulls go unchecked,
 * and the getter returns the stored reference.
 */
package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * A device's ports that are not configured.
 */
public class GetAllInactivePortsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection ports;

	public GetAllInactivePortsCommandResult(Collection ports) {
		this.ports = ports;
	}

	public Collection getPorts() {
		return ports;
	}
}
