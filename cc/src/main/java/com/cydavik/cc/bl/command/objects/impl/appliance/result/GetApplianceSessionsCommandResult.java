/*
 * Carries a device's open sessions as a command result; the raw collection passes unchecked and
 * uncopied from the constructor to getSessions.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The sessions open on a device.
 */
public class GetApplianceSessionsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection sessions;

	public GetApplianceSessionsCommandResult(Collection sessions) {
		this.sessions = sessions;
	}

	public Collection getSessions() {
		return sessions;
	}
}
