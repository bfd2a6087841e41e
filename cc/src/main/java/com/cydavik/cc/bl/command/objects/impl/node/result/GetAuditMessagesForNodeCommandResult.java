package com.cydavik.cc.bl.command.objects.impl.node.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.ArrayList;

/**
 * The audit messages the server keeps about a node, oldest first.
 */
public class GetAuditMessagesForNodeCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final ArrayList<String> messages;

	/**
	 * The list is held by reference, so a caller who edits what getMessages returns changes this
	 * result's content.
	 */
	public GetAuditMessagesForNodeCommandResult(ArrayList<String> messages) {
		this.messages = messages;
	}

	public ArrayList<String> getMessages() {
		return messages;
	}
}
