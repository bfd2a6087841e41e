/*
 * Part of the stand-in for the management server (stubs/cc-server): keeps the scheduled tasks and
 * answers the commands that SchedulerAccess sends about them. It schedules only schedulable
 * commands, and a configuration backup only of devices it holds (unless the backup leaves missing
 * ones out). It runs no task when its time comes.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.SchedulableCommand;
import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.scheduler.GetAllTasksCommand;
import com.cydavik.cc.bl.command.objects.impl.scheduler.ScheduleTaskCommand;
import com.cydavik.cc.bl.command.objects.impl.scheduler.result.GetAllTasksCommandResult;
import com.cydavik.cc.bl.command.objects.impl.scheduler.result.ScheduleTaskCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.scheduler.Task;
import com.cydavik.cc.bl.objects.persistable.scheduler.TaskPK;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchedulerCommands {

	private final ServerState state;
	/** The tasks by key, in the order they were first scheduled. */
	private final Map<TaskPK, Task> tasks = new LinkedHashMap<>();

	SchedulerCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(ScheduleTaskCommand.class, this::schedule);
		server.on(GetAllTasksCommand.class, cmd -> new GetAllTasksCommandResult(getTasks()));
	}

	/** The tasks held, in the order they were first scheduled. */
	public synchronized List<Task> getTasks() {
		return new ArrayList<>(tasks.values());
	}

	private synchronized CommandResult schedule(ScheduleTaskCommand cmd) {
		Task task = cmd.getTask();
		if (!(task.getCommand() instanceof SchedulableCommand)) {
			return new ErrorCommandResult("A task cannot run " + (task.getCommand() == null ? "nothing"
					: task.getCommand().getClass().getName()) + ".");
		}
		if (task.getCommand() instanceof BackupApplianceGroupConfigurationCommand) {
			BackupApplianceGroupConfigurationCommand backup = (BackupApplianceGroupConfigurationCommand) task.getCommand();
			if (backup.getApplianceGroup() == null && (backup.appliances == null || backup.appliances.isEmpty())) {
				return new ErrorCommandResult("The backup names no devices.");
			}
			for (AppliancePK device : backup.appliances == null ? List.<AppliancePK>of() : backup.appliances) {
				if (!backup.isSkipMissing() && !state.appliances.containsKey(device)) {
					return new ErrorCommandResult("Unknown appliance: " + device);
				}
			}
		}
		if (task.getPrimaryKey() == null) {
			task.setPrimaryKey(new TaskPK(state.nextId()));
		} else if (!tasks.containsKey(task.getPrimaryKey())) {
			return new ErrorCommandResult("No task " + task.getPrimaryKey() + ".");
		}
		tasks.put((TaskPK) task.getPrimaryKey(), task);
		return new ScheduleTaskCommandResult((TaskPK) task.getPrimaryKey());
	}
}
