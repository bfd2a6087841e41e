package com.cydavik.cc.ui.panes.devices.misc;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * What resuming a device's management asks of the screen that started it: the device, the login
 * to use (none: the one the server holds), and whether to try again after a refused login.
 */
public interface ResumeManagementInfoProvider {

	AppliancePK getAppliancePK();

	/**
	 * The user name and password go together; when none is given, the login the server holds is
	 * used.
	 */
	String getUsername();

	String getPassword();

	/**
	 * @param failedDueToIncorrectLogin whether the device refused the login
	 * @return whether to try again
	 */
	boolean onCommandComplete(boolean failedDueToIncorrectLogin);
}
