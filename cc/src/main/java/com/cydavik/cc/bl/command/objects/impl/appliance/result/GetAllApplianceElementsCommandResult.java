/*
 * Returns a device's elements as a command result; the untyped collection is stored unchanged and
 * unchecked, so readers must know its element type and cast entries themselves.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * All the elements of a device.
 */
public class GetAllApplianceElementsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection elements;

	public GetAllApplianceElementsCommandResult(Collection elements) {
		this.elements = elements;
	}

	public Collection getElements() {
		return elements;
	}
}
