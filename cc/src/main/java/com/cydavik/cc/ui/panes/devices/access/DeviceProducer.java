package com.cydavik.cc.ui.panes.devices.access;

/**
 * A pane that takes the details of a device of one type and makes the device to add from them.
 */
public interface DeviceProducer {

	/**
	 * @return the Appliance to add; a String saying why there is none, to show the user; or null
	 *         when there is none and nothing to say
	 */
	Object getDevice();

	/**
	 * @return null when the details make a device, else the message that says what is wrong
	 */
	String validateComponents();

	/**
	 * Empties the fields and puts the defaults back.
	 */
	void reset();

	/**
	 * Sets the defaults the fields are reset to and the bounds of the heartbeat timeout.
	 *
	 * @param defaultHeartbeatTimeout in seconds
	 * @param minHeartbeatTimeout in seconds
	 * @param maxHeartbeatTimeout in seconds
	 * @param defTcpPort the port the server reaches devices of the type on by default
	 */
	void setHeartbeatSettings(long defaultHeartbeatTimeout, long minHeartbeatTimeout, long maxHeartbeatTimeout,
			int defTcpPort);

	/**
	 * @return what is shown while the device is added
	 */
	String getStatusMessage();
}
