package com.cydavik.cc.bl.command.objects.impl.node;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;

/**
 * Asks for the audit messages the server keeps about a node.
 */
public class GetAuditMessagesForNodeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NodePK nodePK;

	/**
	 * The same key object is kept and returned, and nothing here checks it for null.
	 */
	public GetAuditMessagesForNodeCommand(NodePK nodePK) {
		this.nodePK = nodePK;
	}

	public NodePK getNodePK() {
		return nodePK;
	}
}
