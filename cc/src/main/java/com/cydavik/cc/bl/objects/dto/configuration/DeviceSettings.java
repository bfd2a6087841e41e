package com.cydavik.cc.bl.objects.dto.configuration;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Map;

/**
 * The server's settings for devices: the TCP port discovery uses by default for each device
 * type, keyed by the type's name.
 */
public class DeviceSettings extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final Map<String, Integer> defaultDiscoveryAppliancePorts;

	public DeviceSettings(Map<String, Integer> defaultDiscoveryAppliancePorts) {
		// The map is kept, not copied, so later changes by the caller show here. A device type
		// missing from the map gives null.
		this.defaultDiscoveryAppliancePorts = defaultDiscoveryAppliancePorts;
	}

	public Map<String, Integer> getDefaultDiscoveryAppliancePorts() {
		return defaultDiscoveryAppliancePorts;
	}
}
