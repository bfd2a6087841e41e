package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Told when a long-running command is sent and when its answer comes back.
 */
public interface AsynchronousExecutionListener {

	void executionStarted(Command command);

	/**
	 * Implementations that touch Swing must move to the event thread, as CancelOperationDialog
	 * does.
	 */
	void executionFinished(CommandResult result);
}
