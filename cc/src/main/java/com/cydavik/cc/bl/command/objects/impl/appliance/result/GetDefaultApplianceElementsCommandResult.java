/*
 * Returns a device's preselected elements as a command result, shaped like
 * GetAllApplianceElementsCommandResult but as a separate type; the collection is stored and
 * returned unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The default (checked) elements of a device.
 */
public class GetDefaultApplianceElementsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection elements;

	public GetDefaultApplianceElementsCommandResult(Collection elements) {
		this.elements = elements;
	}

	public Collection getElements() {
		return elements;
	}
}
