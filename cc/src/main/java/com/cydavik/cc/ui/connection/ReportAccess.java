package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.GetQueryPortReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetQueryPortReportCommandResult;
import com.cydavik.cc.bl.objects.dto.report.QueryPortReportParameters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the report commands to Access as command objects and unwraps the typed results. A
 * refusal is added to Access's errors.
 */
public class ReportAccess implements SecurityAccess {

	/**
	 * PREFIX ends with a dot and names the report command package, so PREFIX plus the simple name
	 * is the qualified name access.hasPermission checks.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.report.";

	private Access access;
	private Map methodToCommand;

	protected ReportAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("getQueryPortReport", PREFIX + "GetQueryPortReportCommand");
	}

	/**
	 * @return the PortReportInfo of each port that matches the parameters, or null when the server
	 *         refuses
	 */
	public List getQueryPortReport(QueryPortReportParameters parameters) {
		access.debug.printDebug("[ReportAccess][GetQueryPortReport]");
		// parameters is passed on unchecked. A null return means the result was of another type,
		// not that no port matched.
		CommandResult cmdRes = access.invokeCommand(new GetQueryPortReportCommand(parameters));
		if (cmdRes instanceof GetQueryPortReportCommandResult) {
			return ((GetQueryPortReportCommandResult) cmdRes).getEntries();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		// Any name other than getQueryPortReport, null included, is refused.
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
