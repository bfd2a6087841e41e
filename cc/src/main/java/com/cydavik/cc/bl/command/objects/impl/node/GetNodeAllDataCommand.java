package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the keys and names of all the server's nodes.
 */
public class GetNodeAllDataCommand extends AbstractCommand {

	/**
	 * No fields, so every instance asks for the same data.
	 */
	private static final long serialVersionUID = 1L;
}
