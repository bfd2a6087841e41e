package com.cydavik.cc.bl.command.objects.impl.report;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for every node group, each with the user groups that have access to it.
 */
public class GetNodeGroupDataReportCommand extends AbstractCommand {

	/**
	 * It carries nothing but its type, which names the report wanted.
	 */
	private static final long serialVersionUID = 1L;
}
