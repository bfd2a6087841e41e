package com.cydavik.cc.bl.objects.dto.configuration;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * The server's heartbeat settings for devices, all in milliseconds: the heartbeat a new device
 * gets, the range a device's heartbeat must lie in, and the server's own heartbeat.
 */
public class HeartbeatSettings extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * In milliseconds, so 60000 is one minute.
	 */
	private final int defaultAppliancesHeartbeat;
	private final int minAppliancesHeartbeat;
	private final int maxAppliancesHeartbeat;
	private final int ccHeartbeat;

	/**
	 * Four ints with the same type. Swapping two still compiles, and nothing here checks that min
	 * <= default <= max.
	 */
	public HeartbeatSettings(int defaultAppliancesHeartbeat, int minAppliancesHeartbeat,
			int maxAppliancesHeartbeat, int ccHeartbeat) {
		this.defaultAppliancesHeartbeat = defaultAppliancesHeartbeat;
		this.minAppliancesHeartbeat = minAppliancesHeartbeat;
		this.maxAppliancesHeartbeat = maxAppliancesHeartbeat;
		this.ccHeartbeat = ccHeartbeat;
	}

	public int getDefaultAppliancesHeartbeat() {
		return defaultAppliancesHeartbeat;
	}

	public int getMinAppliancesHeartbeat() {
		return minAppliancesHeartbeat;
	}

	public int getMaxAppliancesHeartbeat() {
		return maxAppliancesHeartbeat;
	}

	public int getCcHeartbeat() {
		return ccHeartbeat;
	}
}
