/*
 * Lists device type keys as a command result; the collection passes from the constructor to
 * getApplianceTypePK by reference, with no copy and no null check.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The keys of every device type.
 */
public class GetAllApplianceTypePKCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection applianceTypePK;

	public GetAllApplianceTypePKCommandResult(Collection applianceTypePK) {
		this.applianceTypePK = applianceTypePK;
	}

	public Collection getApplianceTypePK() {
		return applianceTypePK;
	}
}
