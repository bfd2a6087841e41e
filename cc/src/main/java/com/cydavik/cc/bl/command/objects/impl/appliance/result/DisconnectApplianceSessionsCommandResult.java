/*
 * Carries the outcome of a disconnect request back as a command result; the constructor stores the
 * given collection by reference and getDisconnected hands that same instance back.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The ids of the sessions that were ended.
 */
public class DisconnectApplianceSessionsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection disconnected;

	public DisconnectApplianceSessionsCommandResult(Collection disconnected) {
		this.disconnected = disconnected;
	}

	public Collection getDisconnected() {
		return disconnected;
	}
}
