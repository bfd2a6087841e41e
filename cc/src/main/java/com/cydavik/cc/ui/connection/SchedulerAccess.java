package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.scheduler.GetAllTasksCommand;
import com.cydavik.cc.bl.command.objects.impl.scheduler.ScheduleTaskCommand;
import com.cydavik.cc.bl.command.objects.impl.scheduler.result.GetAllTasksCommandResult;
import com.cydavik.cc.bl.command.objects.impl.scheduler.result.ScheduleTaskCommandResult;
import com.cydavik.cc.bl.objects.persistable.scheduler.Task;
import com.cydavik.cc.bl.objects.persistable.scheduler.TaskPK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the scheduled tasks to Access as command objects and unwraps the typed results. A refusal
 * is added to Access's errors.
 */
public class SchedulerAccess implements SecurityAccess {

	/**
	 * PREFIX ends with a dot and names the scheduler command package; both entries in
	 * methodToCommand depend on it.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.scheduler.";

	private Access access;
	private Map methodToCommand;

	protected SchedulerAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("scheduleTask", PREFIX + "ScheduleTaskCommand");
		methodToCommand.put("getAllTasks", PREFIX + "GetAllTasksCommand");
	}

	/**
	 * Has the server schedule the task, or, when it has a key, change the task with that key.
	 *
	 * @return the task's key, or null if the server refused
	 */
	public TaskPK scheduleTask(Task task) {
		// task.getName() is read for logging first, so a null task throws before the command is
		// built.
		access.debug.printDebug("[SchedulerAccess][ScheduleTask][name]: " + task.getName());
		CommandResult cmdRes = access.invokeCommand(new ScheduleTaskCommand(task));
		if (cmdRes instanceof ScheduleTaskCommandResult) {
			// The key is taken from the result, whether the task was new or already had a key;
			// null means the server refused.
			return ((ScheduleTaskCommandResult) cmdRes).getTaskPK();
		}
		return null;
	}

	/**
	 * @return the scheduled Task objects, in the order the server scheduled them, or null if the
	 *         server refused
	 */
	public List getAllTasks() {
		access.debug.printDebug("[SchedulerAccess][GetAllTasks]");
		CommandResult cmdRes = access.invokeCommand(new GetAllTasksCommand());
		if (cmdRes instanceof GetAllTasksCommandResult) {
			// A null return signals a refusal, not an empty schedule; an empty list is a real
			// answer.
			return ((GetAllTasksCommandResult) cmdRes).getTasks();
		}
		return null;
	}

	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		// Only scheduleTask and getAllTasks are registered; any other name, null included, is
		// refused.
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
