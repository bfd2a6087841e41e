package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.GetNodeAllDataCommand;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetNodeAllDataCommandResult;
import com.cydavik.cc.bl.objects.dto.node.NodeAllData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes the node operations to Access as command objects and unwraps the typed results.
 */
public class NodeAccess implements SecurityAccess {

	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.node.";

	private Access access;
	private Map methodToCommand;

	protected NodeAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("getNodeAllData", PREFIX + "GetNodeAllDataCommand");
	}

	/**
	 * @return the keys and names of all the server's nodes, or null if the command failed
	 */
	public Collection<NodeAllData> getNodeAllData() {
		access.debug.printDebug("[NodeAccess][GetNodeAllData]");
		CommandResult cmdRes = access.invokeCommand(new GetNodeAllDataCommand());
		if (cmdRes instanceof GetNodeAllDataCommandResult) {
			return ((GetNodeAllDataCommandResult) cmdRes).getNodes();
		}
		if (cmdRes instanceof ErrorCommandResult) {
			access.addError((ErrorCommandResult) cmdRes);
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
