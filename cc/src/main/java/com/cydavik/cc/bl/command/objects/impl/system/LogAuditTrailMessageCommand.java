package com.cydavik.cc.bl.command.objects.impl.system;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.reports.messagecodes.MessageCode;

/**
 * Asks the server to write an entry of this kind, with these arguments, to its audit trail.
 */
public class LogAuditTrailMessageCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final MessageCode code;
	private final Object[] args;

	public LogAuditTrailMessageCommand(MessageCode code, Object[] args) {
		this.code = code;
		// The array is kept as given, not copied, so a caller who changes it afterwards changes
		// the command.
		this.args = args;
	}

	public MessageCode getCode() {
		return code;
	}

	public Object[] getArgs() {
		return args;
	}
}
