package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;
import com.cydavik.cc.ui.CCContext;

/**
 * Watches the state of the devices' ports. The client reads no port states from the server yet,
 * so it holds none; it names the states the server reports (PortReportInfo's codes).
 */
public class MonitorDevicesPorts {

	private final CCContext ctx;

	public MonitorDevicesPorts(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads the ports' states from the server again; there are none to read yet.
	 */
	public void regetPortsState() {
	}

	/**
	 * @param state a port status or availability code of PortReportInfo
	 * @return its text, or n/a for a code it does not know
	 */
	public String toString(int state) {
		String key;
		// Status and availability codes share one switch, so all seven must be distinct values. A
		// repeated case label would not compile.
		switch (state) {
		case PortReportInfo.STATUS_UP:
			key = "port_status_up";
			break;
		case PortReportInfo.STATUS_DOWN:
			key = "port_status_down";
			break;
		case PortReportInfo.STATUS_PAUSED:
			key = "port_status_paused";
			break;
		case PortReportInfo.STATUS_LOCKED:
			key = "port_status_locked";
			break;
		case PortReportInfo.AVAILABILITY_IDLE:
			key = "port_availability_idle";
			break;
		case PortReportInfo.AVAILABILITY_CONNECTED:
			key = "port_availability_connected";
			break;
		case PortReportInfo.AVAILABILITY_BUSY:
			key = "port_availability_busy";
			break;
		default:
			// Any code not listed above, including ones the server may add later, reads as n/a.
			key = "msg_na";
		}
		return ctx.getResourceBundle().getString(key);
	}
}
