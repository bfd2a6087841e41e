package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * Picks the address of a discovered device to add it at: its address, unless that is an IPv6
 * address and the session takes IPv4 only (then none).
 */
public class AddDeviceIPSelector {

	/** The address picked, or null. */
	public final String ip;

	public AddDeviceIPSelector(DiscoveryAppliance device, boolean ipv6Enabled) {
		InetAddress address = device.getInetAddress();
		// A null address gives null. An IPv4 address is always kept, and an IPv6 one only when
		// ipv6Enabled is true.
		ip = address == null || address instanceof Inet6Address && !ipv6Enabled ? null : address.getHostAddress();
	}
}
