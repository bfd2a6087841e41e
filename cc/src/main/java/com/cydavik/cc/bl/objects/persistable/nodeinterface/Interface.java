package com.cydavik.cc.bl.objects.persistable.nodeinterface;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;

/**
 * A way to reach a node, e.g. through a device port or in band over the network.
 */
public class Interface extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the node's key rather than the node. It and the name stay null until set.
	 */
	private NodePK nodePK;
	private String interfaceName;

	/**
	 * @return the key of the node it belongs to
	 */
	public NodePK getNodePK() {
		return nodePK;
	}

	public void setNodePK(NodePK nodePK) {
		this.nodePK = nodePK;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
}
