package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Why pausing a device's management did not happen, or null when it did.
 */
public class StopApplianceManagementCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Callers test this for null to learn whether pausing went ahead; there is no separate flag.
	 */
	private final String exceptionMessage;

	public StopApplianceManagementCommandResult(String exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}
}
