/*
 * Returns the per-device outcome of an application restart as a command result; the raw report
 * list keeps whatever order and entry type its producer chose.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.List;

/**
 * For each device, whether its application was restarted.
 */
public class ResetApplianceApplicationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List report;

	public ResetApplianceApplicationCommandResult(List report) {
		this.report = report;
	}

	public List getReport() {
		return report;
	}
}
