/*
 * Bundles a device record with two untyped element collections, all elements and the checked ones,
 * plus its location and contacts details. All four are fixed by the constructor and kept as
 * passed. Unlike the plain update command, which sends only the record, this one also carries what
 * the device's elements and location should become.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

import java.util.Collection;

/**
 * Updates a device with its elements, checked elements and location/contacts.
 */
public class UpdateApplianceWithElementsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Appliance appliance;
	private final Collection elements;
	private final Collection selElements;
	private final LocationContactsDetails locationContactsDetails;

	public UpdateApplianceWithElementsCommand(Appliance appliance, Collection elements,
			Collection selElements, LocationContactsDetails locationContactsDetails) {
		this.appliance = appliance;
		this.elements = elements;
		this.selElements = selElements;
		this.locationContactsDetails = locationContactsDetails;
	}

	public Appliance getAppliance() {
		return appliance;
	}

	public Collection getElements() {
		return elements;
	}

	public Collection getSelElements() {
		return selElements;
	}

	public LocationContactsDetails getLocationContactsDetails() {
		return locationContactsDetails;
	}
}
