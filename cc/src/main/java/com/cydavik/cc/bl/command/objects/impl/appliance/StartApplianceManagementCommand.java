package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Resumes the management of a device; with a user name, the server logs in to the
 * device with it and the password.
 */
public class StartApplianceManagementCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	/**
	 * Null means no login: management resumes without the server logging in to the device.
	 */
	private final String username;
	/**
	 * Paired with username for that login.
	 */
	private final String password;

	public StartApplianceManagementCommand(AppliancePK appliancePK, String username, String password) {
		this.appliancePK = appliancePK;
		this.username = username;
		this.password = password;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
