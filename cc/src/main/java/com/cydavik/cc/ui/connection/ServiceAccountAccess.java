package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.serviceaccounts.GetAllServiceAccountsCommand;
import com.cydavik.cc.bl.command.objects.impl.serviceaccounts.result.GetAllServiceAccountsCommandResult;
import com.cydavik.cc.bl.objects.persistable.serviceaccounts.ServiceAccountEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the service-account commands to Access as command objects and unwraps the typed results.
 * A refusal is added to Access's errors.
 */
public class ServiceAccountAccess implements SecurityAccess {

	/**
	 * PREFIX plus the simple class name must give the imported command's fully qualified name, or
	 * the permission lookup asks about a different class.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.serviceaccounts.";

	private Access access;
	private Map methodToCommand;

	/**
	 * Keys are the method names passed to hasPermissionOverMethod, values the fully qualified
	 * command class names access.hasPermission expects.
	 */
	protected ServiceAccountAccess(final Access access) {
		this.access = access;
		this.methodToCommand = new HashMap();
		this.methodToCommand.put("getAllServiceAccounts", PREFIX + "GetAllServiceAccountsCommand");
	}

	/**
	 * @return null when the server refuses
	 */
	public List<ServiceAccountEntry> getAllServiceAccounts() {
		this.access.debug.printDebug("[ServiceAccountAccess][GetAllServiceAccounts]");
		CommandResult cmdRes = this.access.invokeCommand(new GetAllServiceAccountsCommand());
		// A null result also fails instanceof, so callers get null both on refusal and when
		// invokeCommand returns nothing.
		if (cmdRes instanceof GetAllServiceAccountsCommandResult) {
			return ((GetAllServiceAccountsCommandResult) cmdRes).getServiceAccounts();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(final String method) {
		// The raw map holds only String values, so this cast cannot fail.
		final String claz = (String) this.methodToCommand.get(method);
		// Method names with no entry in the map are denied here without asking Access.
		if (claz == null)
			return false;
		return this.access.hasPermission(claz);
	}
}
