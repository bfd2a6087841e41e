package com.cydavik.cc.ui.panes.devices.misc;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

/**
 * What pausing a device's management asks of the screen that started it: the device, whether to
 * force the pause, and whether to try again after an attempt.
 */
public interface PauseManagementInfoProvider {

	/**
	 * An interface only, so every answer comes from the screen that started the pause.
	 */
	AppliancePK getAppliancePK();

	boolean shouldForce();

	/**
	 * @param exceptionMessage why the attempt did not pause the management, or null when it did
	 * @return whether to try again
	 */
	boolean onCommandComplete(String exceptionMessage);
}
