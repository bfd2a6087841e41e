package com.cydavik.cc.ui.main.services;

/**
 * Watches the state of the devices' ports. The client reads no port states from the server yet,
 * so it holds none.
 */
public class MonitorDevicesPorts {

	/**
	 * Reads the ports' states from the server again; there are none to read yet.
	 */
	public void regetPortsState() {
	}
}
