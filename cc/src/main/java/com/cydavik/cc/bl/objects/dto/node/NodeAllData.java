package com.cydavik.cc.bl.objects.dto.node;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;

/**
 * What the server tells of a node in its list of all nodes: its key and its name.
 */
public class NodeAllData extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The node's key. The name travels alongside it so the list can show it.
	 */
	private final NodePK nodePK;
	private final String name;

	public NodeAllData(NodePK nodePK, String name) {
		this.nodePK = nodePK;
		this.name = name;
	}

	public NodePK getNodePK() {
		return nodePK;
	}

	public String getName() {
		return name;
	}
}
