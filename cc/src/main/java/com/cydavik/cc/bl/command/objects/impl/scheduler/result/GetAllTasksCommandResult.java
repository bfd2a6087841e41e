package com.cydavik.cc.bl.command.objects.impl.scheduler.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.List;

/**
 * The scheduled tasks, in the order the server scheduled them.
 */
public class GetAllTasksCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List tasks;

	/**
	 * @param tasks Task objects
	 */
	public GetAllTasksCommandResult(List tasks) {
		// Raw list held by reference; the element types are unchecked, so readers must cast each
		// element to Task.
		this.tasks = tasks;
	}

	public List getTasks() {
		return tasks;
	}
}
