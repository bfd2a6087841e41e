package com.cydavik.cc.bl.command.objects.impl.node.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Collection;

/**
 * The nodes the user may see and their interfaces.
 */
public class GetAllNodesCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Collection nodes;
	private final Collection interfaces;

	/**
	 * The two collections are separate and stored as given; nothing here ties each interface to
	 * its node.
	 */
	public GetAllNodesCommandResult(Collection nodes, Collection interfaces) {
		this.nodes = nodes;
		this.interfaces = interfaces;
	}

	/**
	 * @return Node objects
	 */
	public Collection getNodes() {
		return nodes;
	}

	/**
	 * @return the nodes' Interface objects
	 */
	public Collection getInterfaces() {
		return interfaces;
	}
}
