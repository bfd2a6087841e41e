/*
 * Returns the outcome of a version check as a command result: the raw list of supported entries,
 * stored and returned by reference with no null check.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.List;

/**
 * The devices that run a supported version.
 */
public class TestApplianceVersionsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List supported;

	public TestApplianceVersionsCommandResult(List supported) {
		this.supported = supported;
	}

	public List getSupported() {
		return supported;
	}
}
