/*
 * Carries the ids to delete in an untyped collection that is set after construction; until the
 * setter runs, the getter returns null.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Collection;

/**
 * Deletes the devices of the given ids (Long).
 */
public class DeleteAppliancesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private Collection appliancesIDs;

	public Collection getAppliancesIDs() {
		return appliancesIDs;
	}

	public void setAppliancesIDs(Collection appliancesIDs) {
		this.appliancesIDs = appliancesIDs;
	}
}
