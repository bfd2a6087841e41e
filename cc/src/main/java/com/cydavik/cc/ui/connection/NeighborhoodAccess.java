package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.neighborhood.IsActiveNeighborhoodMemberCommand;
import com.cydavik.cc.bl.command.objects.impl.neighborhood.result.IsActiveNeighborhoodMemberCommandResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the operations on the server's neighborhood (the servers it shares its work with) to
 * Access as command objects and unwraps the typed results.
 */
public class NeighborhoodAccess implements SecurityAccess {

	/**
	 * Ends with a dot, so prefix plus simple class name forms the fully qualified name
	 * access.hasPermission checks.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.neighborhood.";

	private Access access;
	private Map methodToCommand;

	protected NeighborhoodAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("isActiveNeighborhoodMember", PREFIX + "IsActiveNeighborhoodMemberCommand");
	}

	/**
	 * @return whether the server is an active member of a neighborhood; false if the command failed
	 */
	public boolean isActiveNeighborhoodMember() {
		access.debug.printDebug("[NeighborhoodAccess][IsActiveNeighborhoodMember]");
		CommandResult cmdRes = access.invokeCommand(new IsActiveNeighborhoodMemberCommand());
		if (cmdRes instanceof IsActiveNeighborhoodMemberCommandResult) {
			return ((IsActiveNeighborhoodMemberCommandResult) cmdRes).isMember();
		}
		return false;
	}

	/**
	 * Only isActiveNeighborhoodMember has an entry, so any other name is denied without asking
	 * access.
	 */
	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
