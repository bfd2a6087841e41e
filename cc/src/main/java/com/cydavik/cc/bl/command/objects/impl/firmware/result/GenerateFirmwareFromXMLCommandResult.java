/*
 * Wraps one RFPFileResult as a command result; the field is final, unchecked for null, and the
 * getter returns the same object passed in.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.file.objects.RFPFileResult;

/**
 * The firmware read from a firmware file's metadata.
 */
public class GenerateFirmwareFromXMLCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final RFPFileResult result;

	public GenerateFirmwareFromXMLCommandResult(RFPFileResult result) {
		this.result = result;
	}

	public RFPFileResult getResult() {
		return result;
	}
}
