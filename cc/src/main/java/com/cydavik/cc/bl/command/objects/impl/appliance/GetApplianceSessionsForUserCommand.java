/*
 * Narrows the sessions request by pairing the device key with a user name. Both are final and set
 * by the constructor, and the name is kept as given, with no change of case or trimming.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Asks for the sessions a user has open on a device.
 */
public class GetApplianceSessionsForUserCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final String userName;

	public GetApplianceSessionsForUserCommand(AppliancePK appliancePK, String userName) {
		this.appliancePK = appliancePK;
		this.userName = userName;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public String getUserName() {
		return userName;
	}
}
