/*
 * Immutable result wrapping a typed List of PortReportInfo; the list keeps whatever order the
 * caller built it in, and the getter returns the same list, not a copy.
 */
package com.cydavik.cc.bl.command.objects.impl.report.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;

import java.util.List;

/**
 * The ports that matched a query-port report, one PortReportInfo each.
 */
public class GetQueryPortReportCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List<PortReportInfo> entries;

	public GetQueryPortReportCommandResult(List<PortReportInfo> entries) {
		this.entries = entries;
	}

	public List<PortReportInfo> getEntries() {
		return entries;
	}
}
