package com.cydavik.cc.bl.command.objects.impl.port.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The ports that were not deleted, each key mapped to why.
 */
public class DeletePortsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw map, so the key and reason types are unchecked and readers must cast both.
	 */
	private final Map notDeletedPorts;

	public DeletePortsCommandResult(Map notDeletedPorts) {
		this.notDeletedPorts = notDeletedPorts;
	}

	public Map getNotDeletedPorts() {
		return notDeletedPorts;
	}
}
