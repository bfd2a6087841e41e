package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;

/**
 * Asks for the category elements a node is associated with.
 */
public class GetAllNodeElementsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NodePK nodePK;

	/**
	 * The key is stored as given, with no null check, and the getter returns that same object.
	 */
	public GetAllNodeElementsCommand(NodePK nodePK) {
		this.nodePK = nodePK;
	}

	public NodePK getNodePK() {
		return nodePK;
	}
}
