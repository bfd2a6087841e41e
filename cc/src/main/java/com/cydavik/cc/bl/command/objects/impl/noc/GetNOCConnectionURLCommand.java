package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the address to connect to the NOC with.
 */
public class GetNOCConnectionURLCommand extends AbstractCommand {

	/**
	 * No fields: the class alone carries the request.
	 */
	private static final long serialVersionUID = 1L;
}
