/*
 * Immutable result holding the TaskPK of the scheduled task; the constructor stores it without a
 * null check, and the getter returns it unchanged.
 */
package com.cydavik.cc.bl.command.objects.impl.scheduler.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.scheduler.TaskPK;

/**
 * The key of the task the server scheduled.
 */
public class ScheduleTaskCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final TaskPK taskPK;

	public ScheduleTaskCommandResult(TaskPK taskPK) {
		this.taskPK = taskPK;
	}

	public TaskPK getTaskPK() {
		return taskPK;
	}
}
