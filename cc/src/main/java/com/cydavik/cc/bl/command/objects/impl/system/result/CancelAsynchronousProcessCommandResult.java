package com.cydavik.cc.bl.command.objects.impl.system.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to a long-running command that was cancelled; the status tells how far it got.
 */
public class CancelAsynchronousProcessCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given; this class sets no range of values for it.
	 */
	private final int status;

	public CancelAsynchronousProcessCommandResult(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
