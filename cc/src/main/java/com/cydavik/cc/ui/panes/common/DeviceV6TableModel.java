package com.cydavik.cc.ui.panes.common;

import com.cydavik.cc.ui.CCContext;

/**
 * The devices added, for a server with IPv6 on: the address column may hold IPv4 or IPv6
 * addresses.
 */
public class DeviceV6TableModel extends DeviceTableModel {

	private static final long serialVersionUID = 1L;

	public DeviceV6TableModel(CCContext ctx) {
		super(ctx);
	}

	@Override
	protected String getAddressColumnKey() {
		// Only the heading changes; the column still shows getIpAddress.
		return "th_ipv4_ipv6_address";
	}
}
