package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.GetNodeGroupDataReportCommand;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetNodeGroupDataReportCommandResult;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the node group operations to Access as command objects and unwraps the typed results.
 */
public class NodeGroupAccess implements SecurityAccess {

	/**
	 * PREFIX_REPORT must end with a dot and name the package of GetNodeGroupDataReportCommand,
	 * since hasPermissionOverMethod hands PREFIX_REPORT plus the simple class name to
	 * access.hasPermission as one plain string.
	 */
	private final static String PREFIX_REPORT = "com.cydavik.cc.bl.command.objects.impl.report.";

	private Access access;
	private Map methodToCommand;

	protected NodeGroupAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		// Only this one name is registered, so hasPermissionOverMethod answers false for every
		// other method name.
		methodToCommand.put("getAllNodeGroupsWithUserGroups", PREFIX_REPORT + "GetNodeGroupDataReportCommand");
	}

	/**
	 * @return the NodeGroupDataReportEntry of every node group, or null if the command failed
	 */
	public Collection getAllNodeGroupsWithUserGroups() {
		access.debug.printDebug("[NodeGroupAccess][GetAllNodeGroupsWithUserGroups]");
		CommandResult cmdRes = access.invokeCommand(new GetNodeGroupDataReportCommand());
		if (cmdRes instanceof GetNodeGroupDataReportCommandResult) {
			// A null return means the result was of another type, not that there are no node
			// groups.
			return ((GetNodeGroupDataReportCommandResult) cmdRes).getEntries();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
