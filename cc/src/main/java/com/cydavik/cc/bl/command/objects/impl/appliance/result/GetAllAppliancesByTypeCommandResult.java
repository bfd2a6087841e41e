/*
 * Holds the devices matched by type as a command result.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

import java.util.Collection;

/**
 * The devices of one type.
 */
public class GetAllAppliancesByTypeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a public final field with no getter, so readers use appliances directly; only the
	 * reference is fixed, not the collection's content.
	 */
	public final Collection<Appliance> appliances;

	public GetAllAppliancesByTypeCommandResult(Collection<Appliance> appliances) {
		this.appliances = appliances;
	}
}
