package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * What the client shows of a device it added: the device, its type's name and whether its ports
 * were set to be configured.
 */
public class DeviceProperties {

	private final Appliance appliance;
	private final String typeName;
	/**
	 * The only mutable field. It stays false until setPortsConfigured is called, so a new instance
	 * reads as ports not configured.
	 */
	private boolean portsConfigured;

	public DeviceProperties(Appliance appliance, String typeName) {
		this.appliance = appliance;
		this.typeName = typeName;
	}

	public Appliance getAppliance() {
		return appliance;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isPortsConfigured() {
		return portsConfigured;
	}

	public void setPortsConfigured(boolean portsConfigured) {
		this.portsConfigured = portsConfigured;
	}
}
