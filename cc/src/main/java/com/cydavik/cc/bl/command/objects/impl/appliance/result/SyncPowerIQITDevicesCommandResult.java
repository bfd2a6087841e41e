/*
 * Returns the status messages of a sync as a command result.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.KeyValuePair;

import java.util.Collection;

/**
 * The status messages of a synchronization with a Power IQ.
 */
public class SyncPowerIQITDevicesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Each entry pairs two strings through KeyValuePair; Collection itself promises neither order
	 * nor uniqueness, and the instance is returned by reference.
	 */
	private final Collection<KeyValuePair<String, String>> statusMessages;

	public SyncPowerIQITDevicesCommandResult(Collection<KeyValuePair<String, String>> statusMessages) {
		this.statusMessages = statusMessages;
	}

	public Collection<KeyValuePair<String, String>> getStatusMessages() {
		return statusMessages;
	}
}
