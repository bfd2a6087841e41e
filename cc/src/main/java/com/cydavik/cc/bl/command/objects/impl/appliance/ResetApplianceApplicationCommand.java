/*
 * Takes a whole list of device keys, unlike the single-device restart command; the list is untyped
 * and kept as passed, so its members are not checked here.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.List;

/**
 * Restarts the application on the given devices.
 */
public class ResetApplianceApplicationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final List appliancePKs;

	public ResetApplianceApplicationCommand(List appliancePKs) {
		this.appliancePKs = appliancePKs;
	}

	public List getAppliancePKs() {
		return appliancePKs;
	}
}
