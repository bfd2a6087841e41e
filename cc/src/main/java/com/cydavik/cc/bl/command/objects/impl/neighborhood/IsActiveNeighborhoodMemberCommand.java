package com.cydavik.cc.bl.command.objects.impl.neighborhood;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks whether the server is an active member of a neighborhood of servers.
 */
public class IsActiveNeighborhoodMemberCommand extends AbstractCommand {

	/**
	 * No fields: the question is always about the answering server.
	 */
	private static final long serialVersionUID = 1L;
}
