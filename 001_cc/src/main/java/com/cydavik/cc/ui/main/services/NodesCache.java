package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * The client's copy of the server's nodes and their interfaces. The client reads no nodes from the
 * server yet, so it knows none.
 */
public class NodesCache {

	/**
	 * @param entityID the id of the device the node stands for
	 * @return the node, or null
	 */
	public Node getNodeByEntityID(String entityID) {
		return null;
	}

	/**
	 * @return the interface of that key, or null
	 */
	public Interface getInterface(InterfacePK interfacePK) {
		return null;
	}

	/**
	 * @return the node of that key, or null
	 */
	public Node getNode(NodePK nodePK) {
		return null;
	}

	/**
	 * @return the key of the interface that reaches its node through the port, or null
	 */
	public InterfacePK getInterfacePkForPortPk(PortPK portPK) {
		return null;
	}
}
