package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether resuming a device's management failed because the login to it was refused.
 */
public class StartApplianceManagementCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so false cannot tell success from a failure with another cause.
	 */
	private final boolean failedDueToIncorredLogin;

	public StartApplianceManagementCommandResult(boolean failedDueToIncorredLogin) {
		this.failedDueToIncorredLogin = failedDueToIncorredLogin;
	}

	public boolean isFailedDueToIncorredLogin() {
		return failedDueToIncorredLogin;
	}
}
