/*
 * Carries the device key, the name of a user on that device and the new password, all final and
 * set together by the constructor. The strings are passed on exactly as given, with no check for
 * null or empty values.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * Sets the password of a user of a device.
 */
public class SetApplianceUserPasswordCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	private final String username;
	private final String password;

	public SetApplianceUserPasswordCommand(AppliancePK appliancePK, String username, String password) {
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
