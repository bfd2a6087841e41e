package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.LogAuditTrailMessageCommand;
import com.cydavik.cc.bl.reports.messagecodes.MessageCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Passes the server's system operations to Access as command objects and unwraps the typed
 * results.
 */
public class SystemAccess implements SecurityAccess {

	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.system.";

	private Access access;
	private Map methodToCommand;

	protected SystemAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("logAuditTrailMessage", PREFIX + "LogAuditTrailMessageCommand");
	}

	/**
	 * Writes an entry to the server's audit trail.
	 *
	 * @param args the arguments of the entry's text, or null
	 */
	public boolean logAuditTrailMessage(MessageCode code, Object[] args) {
		access.debug.printDebug("[SystemAccess][logAuditTrailMessage]: " + code);
		CommandResult cmdRes = access.invokeCommand(new LogAuditTrailMessageCommand(code, args));
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		if (cmdRes instanceof ErrorCommandResult) {
			access.addError((ErrorCommandResult) cmdRes);
		}
		return false;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
