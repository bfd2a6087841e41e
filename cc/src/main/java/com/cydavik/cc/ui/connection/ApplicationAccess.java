package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.application.GetApplicationCommand;
import com.cydavik.cc.bl.command.objects.impl.application.result.GetApplicationCommandResult;
import com.cydavik.cc.bl.objects.persistable.application.Application;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the access application commands to Access as command objects and unwraps the typed
 * results. A refusal is added to Access's errors.
 */
public class ApplicationAccess implements SecurityAccess {

	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.application.";

	private Access access;
	private Map methodToCommand;

	protected ApplicationAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		// Keys must match the public method names exactly, since hasPermissionOverMethod looks
		// them up by string.
		methodToCommand.put("getApplication", PREFIX + "GetApplicationCommand");
	}

	/**
	 * @return the application, or null when the server refuses
	 */
	public Application getApplication(ApplicationPK applicationPK) {
		access.debug.printDebug("[ApplicationAccess][GetApplication][ApplicationPK]: " + applicationPK);
		CommandResult cmdRes = access.invokeCommand(new GetApplicationCommand(applicationPK));
		if (cmdRes instanceof GetApplicationCommandResult) {
			return ((GetApplicationCommandResult) cmdRes).getApplication();
		}
		// Any result that is not a GetApplicationCommandResult gives null, so callers must test
		// for null before using the application.
		return null;
	}

	/**
	 * Unmapped names give false rather than an exception.
	 */
	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
