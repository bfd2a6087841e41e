/*
 * Carries one bulk copy request from the client: the key of the source device, the keys of the
 * target devices, three flags choosing whether associations, location and contacts are copied, and
 * the elements and details to copy with them. Every field is final and set once by the
 * constructor, so the request cannot change after it is built. The collections are kept as the
 * caller passed them, not copied.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Collection;

/**
 * Copies associations (the given elements) and location/contacts from one device to others.
 */
public class BulkOperationApplianceCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final AppliancePK appliancePK;
	/**
	 * Untyped collection of the target devices; nothing here checks the type of its members.
	 */
	private final Collection appliancePKs;
	private final boolean copyAssociations;
	private final Collection elements;
	private final boolean copyLocation;
	private final boolean copyContacts;
	private final LocationContactsDetails details;

	public BulkOperationApplianceCommand(AppliancePK appliancePK, Collection appliancePKs, boolean copyAssociations,
			Collection elements, boolean copyLocation, boolean copyContacts, LocationContactsDetails details) {
		this.appliancePK = appliancePK;
		this.appliancePKs = appliancePKs;
		this.copyAssociations = copyAssociations;
		this.elements = elements;
		this.copyLocation = copyLocation;
		this.copyContacts = copyContacts;
		this.details = details;
	}

	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public Collection getAppliancePKs() {
		return appliancePKs;
	}

	public boolean isCopyAssociations() {
		return copyAssociations;
	}

	public Collection getElements() {
		return elements;
	}

	public boolean isCopyLocation() {
		return copyLocation;
	}

	public boolean isCopyContacts() {
		return copyContacts;
	}

	public LocationContactsDetails getDetails() {
		return details;
	}
}
