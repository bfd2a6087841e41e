/*
 * Sends a single device-group look-up through Access as a GetDeviceGroupDataReportCommand and
 * unwraps the entries from its result. hasPermissionOverMethod turns a method name into the
 * command class that the session must be allowed to run.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.GetDeviceGroupDataReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetDeviceGroupDataReportCommandResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the device group operations to Access as command objects and unwraps the typed results.
 */
public class ApplianceGroupAccess implements SecurityAccess {

	private final static String PREFIX_REPORT = "com.cydavik.cc.bl.command.objects.impl.report.";

	private Access access;
	private Map methodToCommand;

	protected ApplianceGroupAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		// The key must match the method name exactly as callers pass it. The value is a class in
		// the report package, so permission is checked against that report command.
		methodToCommand.put("getAllApplianceGroupsWithUserGroups", PREFIX_REPORT + "GetDeviceGroupDataReportCommand");
	}

	/**
	 * @return the DeviceGroupDataReportEntry of every device group, or null if the command failed
	 */
	public Collection getAllApplianceGroupsWithUserGroups() {
		access.debug.printDebug("[ApplianceGroupAccess][GetAllApplianceGroupsWithUserGroups]");
		CommandResult cmdRes = access.invokeCommand(new GetDeviceGroupDataReportCommand());
		if (cmdRes instanceof GetDeviceGroupDataReportCommandResult) {
			return ((GetDeviceGroupDataReportCommandResult) cmdRes).getEntries();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		// A method name that is not in the map answers false without asking Access.
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
