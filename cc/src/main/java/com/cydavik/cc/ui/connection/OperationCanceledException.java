package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.impl.system.result.CancelAsynchronousProcessCommandResult;

/**
 * Thrown when a long-running command was cancelled; the status tells how far it got.
 */
public class OperationCanceledException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int status;

	public OperationCanceledException(CancelAsynchronousProcessCommandResult result) {
		// Only the status is kept, not the result itself; a null result throws
		// NullPointerException here.
		this.status = result.getStatus();
	}

	public int getStatus() {
		return status;
	}
}
