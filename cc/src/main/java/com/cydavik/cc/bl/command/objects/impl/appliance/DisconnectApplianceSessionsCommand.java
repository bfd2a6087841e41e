/*
 * Pairs one device key with the list of session ids to end on it. Both are fixed by the
 * constructor, and the list is kept as passed, so changes the caller makes to it before sending
 * still show.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.List;

/**
 * Ends the sessions of the given ids on a device.
 */
public class DisconnectApplianceSessionsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final List sessionIDs;

	public DisconnectApplianceSessionsCommand(AppliancePK appliancePK, List sessionIDs) {
		this.appliancePK = appliancePK;
		this.sessionIDs = sessionIDs;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public List getSessionIDs() {
		return sessionIDs;
	}
}
