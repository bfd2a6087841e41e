package com.cydavik.cc.bl.command.objects.impl.security.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * When the server synchronizes with AD: the daily time (HH:mm), whether the clients' clocks are
 * checked, and whether synchronization on demand is on.
 */
public class GetADConfigurationSynchronizationTimeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * All values are strings: the time as HH:mm, e.g. "23:05" for five past eleven at night, and
	 * both flags as text rather than boolean, matching the update command's parameters.
	 */
	private final String syncrhonizationTime;
	private final String isSynClientsClockChecked;
	private final String onDemandSynchronization;

	public GetADConfigurationSynchronizationTimeCommandResult(String syncrhonizationTime, String isSynClientsClockChecked, String onDemandSynchronization) {
		this.syncrhonizationTime = syncrhonizationTime;
		this.isSynClientsClockChecked = isSynClientsClockChecked;
		this.onDemandSynchronization = onDemandSynchronization;
	}

	public String getSyncrhonizationTime() {
		return syncrhonizationTime;
	}

	public String getIsSynClientsClockChecked() {
		return isSynClientsClockChecked;
	}

	public String getOnDemandSynchronization() {
		return onDemandSynchronization;
	}
}
