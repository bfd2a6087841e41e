/*
 * Reports a connection test as a command result: a success flag plus a status message, both fixed
 * at construction. Nothing ties the two together, so a message may be set whatever the outcome.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Whether a Power IQ could be reached, and the message saying so.
 */
public class TestPowerIQConnectionCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final boolean successful;
	private final String statusMessage;

	public TestPowerIQConnectionCommandResult(boolean successful, String statusMessage) {
		this.successful = successful;
		this.statusMessage = statusMessage;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
