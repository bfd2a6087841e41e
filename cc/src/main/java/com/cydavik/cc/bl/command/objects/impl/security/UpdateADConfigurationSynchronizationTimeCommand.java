/*
 * Carries three AD synchronization settings as plain strings, set once in the constructor and read
 * back by matching getters; no parsing or validation happens here, so format checks belong to
 * whoever handles the command.
 */
package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Sets when the server synchronizes with AD.
 */
public class UpdateADConfigurationSynchronizationTimeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String synchronizationTime;
	/**
	 * Though it reads like a flag, it is a String, so a null or any text is accepted here.
	 */
	private final String isSynClientsClockChecked;
	private final String onDemandSynchronization;

	public UpdateADConfigurationSynchronizationTimeCommand(String synchronizationTime, String isSynClientsClockChecked, String onDemandSynchronization) {
		this.synchronizationTime = synchronizationTime;
		this.isSynClientsClockChecked = isSynClientsClockChecked;
		this.onDemandSynchronization = onDemandSynchronization;
	}

	public String getSynchronizationTime() {
		return synchronizationTime;
	}

	public String getIsSynClientsClockChecked() {
		return isSynClientsClockChecked;
	}

	public String getOnDemandSynchronization() {
		return onDemandSynchronization;
	}
}
