package com.cydavik.cc.bl.objects.persistable.scheduler;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.objects.persistable.PersistableObject;

import java.util.Date;

/**
 * A scheduled task: the command the server runs at the task's start time. It has no key until the
 * server has scheduled it.
 */
public class Task extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The Date is kept by reference as given. Changing the passed Date afterwards also changes the
	 * task's start.
	 */
	private Date start;
	private Command command;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}
}
