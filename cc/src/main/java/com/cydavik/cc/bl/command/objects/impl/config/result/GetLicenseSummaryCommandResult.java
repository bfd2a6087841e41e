/*
 * Carries one LicenseSummaryDTO back as a command result; the field is final, so the summary
 * reference cannot change after construction.
 */
package com.cydavik.cc.bl.command.objects.impl.config.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.license.LicenseSummaryDTO;

/**
 * What the licences installed on the server allow.
 */
public class GetLicenseSummaryCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final LicenseSummaryDTO licenseSummary;

	public GetLicenseSummaryCommandResult(LicenseSummaryDTO licenseSummary) {
		this.licenseSummary = licenseSummary;
	}

	/**
	 * Returns the very object passed to the constructor.
	 */
	public LicenseSummaryDTO getLicenseSummary() {
		return licenseSummary;
	}
}
