/*
 * Carries a Collection of Firmware as a command result; the collection is kept as passed, so its
 * order and concrete type are whatever the constructor's caller built.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;

import java.util.Collection;

/**
 * Every firmware the server holds.
 */
public class FindAllFirmwareCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection<Firmware> allFirmware;

	public FindAllFirmwareCommandResult(Collection<Firmware> allFirmware) {
		this.allFirmware = allFirmware;
	}

	public Collection<Firmware> getAllFirmware() {
		return allFirmware;
	}
}
