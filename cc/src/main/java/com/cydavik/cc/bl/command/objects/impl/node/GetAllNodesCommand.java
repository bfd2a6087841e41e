package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the nodes the user may see and their interfaces.
 */
public class GetAllNodesCommand extends AbstractCommand {

	/**
	 * No fields; the command's type alone carries the request.
	 */
	private static final long serialVersionUID = 1L;
}
