package com.cydavik.cc.bl.command.objects.impl.scheduler;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the scheduled tasks.
 */
public class GetAllTasksCommand extends AbstractCommand {

	/**
	 * Holds no data; sending it is the whole request.
	 */
	private static final long serialVersionUID = 1L;
}
