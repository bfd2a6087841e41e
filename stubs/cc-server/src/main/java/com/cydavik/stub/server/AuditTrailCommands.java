/*
 * Part of the stand-in for the management server (stubs/cc-server): keeps the server's audit
 * trail, the entries the client asks it to write, in memory.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.LogAuditTrailMessageCommand;

import java.util.ArrayList;
import java.util.List;

public class AuditTrailCommands {

	/** Each entry's text, its arguments filled in, in the order written. */
	private final List<String> entries = new ArrayList<>();

	void register(CCServer server) {
		server.on(LogAuditTrailMessageCommand.class, cmd -> {
			if (cmd.getCode() == null) {
				return new ErrorCommandResult("An audit trail entry needs its kind.");
			}
			synchronized (this) {
				entries.add(cmd.getCode().format(cmd.getArgs()));
			}
			return new SuccessCommandResult();
		});
	}

	public synchronized List<String> getEntries() {
		return new ArrayList<>(entries);
	}
}
