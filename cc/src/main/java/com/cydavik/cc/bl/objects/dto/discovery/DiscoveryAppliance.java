package com.cydavik.cc.bl.objects.dto.discovery;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;

import java.net.InetAddress;

/**
 * A device a discovery run found: its address, its type, and what it reports of itself (type
 * name, name, model, firmware version, description). It is managed once the server manages it.
 */
public class DiscoveryAppliance extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final InetAddress inetAddress;
	/**
	 * The server's classification of the device. It is kept apart from type, the text the device
	 * reports of itself.
	 */
	private final ApplianceType applianceType;
	private final String type;
	private final String name;
	private final String model;
	private final String version;
	private final String description;
	/**
	 * The only field that can change. It is not a constructor argument, so it stays false until
	 * setManaged(true).
	 */
	private boolean managed;

	public DiscoveryAppliance(InetAddress inetAddress, ApplianceType applianceType, String type, String name,
			String model, String version, String description) {
		this.inetAddress = inetAddress;
		this.applianceType = applianceType;
		this.type = type;
		this.name = name;
		this.model = model;
		this.version = version;
		this.description = description;
	}

	public InetAddress getInetAddress() {
		return inetAddress;
	}

	public ApplianceType getApplianceType() {
		return applianceType;
	}

	/**
	 * @return the type the device reports itself as
	 */
	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getModel() {
		return model;
	}

	/**
	 * @return its firmware version
	 */
	public String getVersion() {
		return version;
	}

	public String getDescription() {
		return description;
	}

	public boolean isManaged() {
		return managed;
	}

	public void setManaged(boolean managed) {
		this.managed = managed;
	}
}
