/*
 * Answers the specialty request with the device's data, exposed as a public final field that
 * callers read directly, since the class has no getter.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceSpecialtyData;

/**
 * The type-specific data the server holds for a device.
 */
public class ApplianceSpecialtyCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	public final ApplianceSpecialtyData data;

	public ApplianceSpecialtyCommandResult(ApplianceSpecialtyData data) {
		this.data = data;
	}
}
