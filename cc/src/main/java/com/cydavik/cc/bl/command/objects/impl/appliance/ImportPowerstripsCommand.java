/*
 * Carries the two untyped collections of a bulk import, power strips and outlets, fixed at
 * construction and kept as passed. As an import command it also carries the session set through
 * the base command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.ImportDTOCommand;

import java.util.Collection;

/**
 * Carries the power strips (PXDevice) and outlets (Outlets) of a bulk import.
 */
public class ImportPowerstripsCommand extends ImportDTOCommand {

	private static final long serialVersionUID = 1L;

	private final Collection powerStrips;
	private final Collection outlets;

	public ImportPowerstripsCommand(Collection powerStrips, Collection outlets) {
		this.powerStrips = powerStrips;
		this.outlets = outlets;
	}

	public Collection getPowerStrips() {
		return powerStrips;
	}

	public Collection getOutlets() {
		return outlets;
	}
}
