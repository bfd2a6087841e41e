package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The user stations among the client's copy of the server's devices: the devices whose
 * configuration the server keeps. It is filled and changed with the devices cache it belongs to.
 */
public class DominionUSTConfigurationsCache {

	private final AppliancePortsCache devices;

	public DominionUSTConfigurationsCache(AppliancePortsCache devices) {
		this.devices = devices;
	}

	/**
	 * @return the user stations, in the order the server lists them
	 */
	public Collection<Appliance> getAppliances() {
		Collection<Appliance> stations = new ArrayList<Appliance>();
		// Filters a fresh copy of the devices on each call, so the result always follows the
		// latest reload or added device.
		for (Appliance appliance : devices.getAllAppliances()) {
			if (appliance instanceof DominionUST) {
				stations.add(appliance);
			}
		}
		return stations;
	}

	public Collection<AppliancePK> getAppliancePKs() {
		Collection<AppliancePK> pks = new ArrayList<AppliancePK>();
		// Keys come out in the same order as getAppliances lists the stations.
		for (Appliance appliance : getAppliances()) {
			pks.add((AppliancePK) appliance.getPrimaryKey());
		}
		return pks;
	}

	/**
	 * @return the user station with this key, or null when there is none
	 */
	public DominionUST getClientByPK(AppliancePK pk) {
		Appliance appliance = devices.getAppliance(pk);
		// Null as well when the device with that key is not a user station.
		return appliance instanceof DominionUST ? (DominionUST) appliance : null;
	}
}
