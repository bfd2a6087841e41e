package com.cydavik.cc.bl.command.objects.impl.scheduler;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.scheduler.Task;

/**
 * Has the server schedule a task: a new one when it has no key, else in place of the task with
 * that key.
 */
public class ScheduleTaskCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Task task;

	/**
	 * The task is held by reference, so setting its key after construction changes which task gets
	 * replaced.
	 */
	public ScheduleTaskCommand(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}
}
