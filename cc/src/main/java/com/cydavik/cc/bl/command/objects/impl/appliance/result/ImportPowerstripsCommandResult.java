/*
 * Reports a power strip bulk import as a command result, holding the imported strips and outlets
 * as two separate collections.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.ImportDTOCommandResult;
import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.Outlets;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.PXDevice;

import java.util.Collection;
import java.util.List;

/**
 * The power strips and outlets a bulk import took, and the errors met on the way.
 */
public class ImportPowerstripsCommandResult extends ImportDTOCommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<PXDevice> collPowerstrips;
	private final Collection<Outlets> collOutlets;

	public ImportPowerstripsCommandResult(Collection<PXDevice> collPowerstrips,
			Collection<Outlets> collOutlets, List<ErrorMessage> errors) {
		this.collPowerstrips = collPowerstrips;
		this.collOutlets = collOutlets;
		// errors is a field inherited from ImportDTOCommandResult rather than declared here, so
		// any access to the error list goes through that parent type; this class adds no getter
		// for it.
		this.errors = errors;
	}

	public Collection<PXDevice> getCollPowerstrips() {
		return collPowerstrips;
	}

	public Collection<Outlets> getCollOutlets() {
		return collOutlets;
	}
}
