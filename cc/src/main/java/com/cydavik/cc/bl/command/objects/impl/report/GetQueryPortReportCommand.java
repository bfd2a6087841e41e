/*
 * Immutable command carrying one QueryPortReportParameters object; it is stored by reference
 * without checks, so changing that object after construction changes what the command carries.
 */
package com.cydavik.cc.bl.command.objects.impl.report;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.dto.report.QueryPortReportParameters;

/**
 * Asks for the ports that match the parameters, one PortReportInfo each.
 */
public class GetQueryPortReportCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final QueryPortReportParameters parameters;

	public GetQueryPortReportCommand(QueryPortReportParameters parameters) {
		this.parameters = parameters;
	}

	public QueryPortReportParameters getParameters() {
		return parameters;
	}
}
