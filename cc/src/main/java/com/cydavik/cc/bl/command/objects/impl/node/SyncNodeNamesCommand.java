package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks the server to bring the names of its nodes in line with the names their devices report.
 */
public class SyncNodeNamesCommand extends AbstractCommand {

	/**
	 * Holds no data; its type alone names the request.
	 */
	private static final long serialVersionUID = 1L;
}
