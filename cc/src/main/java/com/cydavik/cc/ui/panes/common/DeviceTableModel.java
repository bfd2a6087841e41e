/*
 * Backs a Swing table with a list of DeviceProperties, one row each. setDeviceProperties replaces
 * the list and tells listeners to reread it. The four columns show each device's appliance name,
 * type name, appliance address and a localized yes or no for configured ports. The address
 * heading's resource key comes from getAddressColumnKey, which subclasses override.
 */
package com.cydavik.cc.ui.panes.common;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The devices added, a row each: name, type, address and whether the ports were configured.
 */
public class DeviceTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	protected final CCContext ctx;
	private final List<DeviceProperties> devices = new ArrayList<DeviceProperties>();

	public DeviceTableModel(CCContext ctx) {
		this.ctx = ctx;
	}

	@SuppressWarnings("unchecked")
	public void setDeviceProperties(List deviceProperties) {
		// Clearing first makes each call a replacement. The raw list must hold only
		// DeviceProperties, because getValueAt casts each row when it reads it.
		devices.clear();
		devices.addAll(deviceProperties);
		fireTableDataChanged();
	}

	/**
	 * @return the resource key of the address column's heading
	 */
	protected String getAddressColumnKey() {
		return "th_ip_address";
	}

	public int getRowCount() {
		return devices.size();
	}

	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int column) {
		String[] keys = { "th_device_name", "th_device_type", getAddressColumnKey(), "th_ports_configured" };
		return ctx.getResourceBundle().getString(keys[column]);
	}

	public Object getValueAt(int row, int column) {
		DeviceProperties device = devices.get(row);
		switch (column) {
		case 0:
			return device.getAppliance().getName();
		case 1:
			return device.getTypeName();
		case 2:
			return device.getAppliance().getIpAddress();
		// Column 3, and any index above it, shows a localized yes or no.
		default:
			return ctx.getResourceBundle().getString(device.isPortsConfigured() ? "lbl_yes" : "lbl_no");
		}
	}
}
