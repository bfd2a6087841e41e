package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.OutOfBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.NodeAccess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The client's copy of the server's nodes and their interfaces, filled from the server; its
 * listeners hear of each reload.
 */
public class NodesCache {

	private final CCContext ctx;
	private final Map<NodePK, Node> nodes = new LinkedHashMap<NodePK, Node>();
	private final Map<InterfacePK, Interface> interfaces = new LinkedHashMap<InterfacePK, Interface>();
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();

	public NodesCache(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads the nodes and their interfaces from the server again; when the server refuses, the
	 * cache keeps what it had.
	 */
	public void reload() {
		// The server call is made before taking the lock, so readers are not held up while it
		// answers.
		NodeAccess.DividedNodes divided = ctx.getAccess().getNodeAccess().getAllNodes();
		// Returning here leaves the old nodes and interfaces in place and tells no listener.
		if (divided == null) {
			return;
		}
		// The nodes monitor guards the interfaces map as well.
		synchronized (nodes) {
			nodes.clear();
			interfaces.clear();
			// Expects both lists to be non-null, because the maps have already been cleared by the
			// time they are read.
			for (Object node : divided.nodes) {
				nodes.put((NodePK) ((Node) node).getPrimaryKey(), (Node) node);
			}
			for (Object iface : divided.interfaces) {
				interfaces.put((InterfacePK) ((Interface) iface).getPrimaryKey(), (Interface) iface);
			}
		}
		// Listeners are told after the lock is released, so they can read the cache without
		// waiting on it.
		for (ChangeListener listener : listeners) {
			listener.stateChanged(new ChangeEvent(this));
		}
	}

	public Collection<Node> getNodes() {
		synchronized (nodes) {
			return new ArrayList<Node>(nodes.values());
		}
	}

	/**
	 * @return the node's interfaces
	 */
	public Collection<Interface> getInterfaces(NodePK nodePK) {
		// Returns a new list, in server order. nodePK must not be null, since equals is called on
		// it.
		List<Interface> found = new ArrayList<Interface>();
		synchronized (nodes) {
			for (Interface iface : interfaces.values()) {
				if (nodePK.equals(iface.getNodePK())) {
					found.add(iface);
				}
			}
		}
		return found;
	}

	/**
	 * @param entityID the id of the device the node stands for
	 * @return the node, or null
	 */
	public Node getNodeByEntityID(String entityID) {
		synchronized (nodes) {
			for (Node node : nodes.values()) {
				// A null entityID matches no node. When several nodes match, the first in server
				// order is returned.
				if (entityID != null && entityID.equals(node.getEntityID())) {
					return node;
				}
			}
		}
		return null;
	}

	/**
	 * @return the interface of that key, or null
	 */
	public Interface getInterface(InterfacePK interfacePK) {
		synchronized (nodes) {
			return interfaces.get(interfacePK);
		}
	}

	/**
	 * @return the node of that key, or null
	 */
	public Node getNode(NodePK nodePK) {
		synchronized (nodes) {
			return nodes.get(nodePK);
		}
	}

	/**
	 * @return the key of the interface that reaches its node through the port, or null
	 */
	public InterfacePK getInterfacePkForPortPk(PortPK portPK) {
		synchronized (nodes) {
			for (Interface iface : interfaces.values()) {
				// Only out-of-band interfaces carry a port. A null port matches none, and the
				// first match in server order is returned.
				if (iface instanceof OutOfBandInterface && portPK != null
						&& portPK.equals(((OutOfBandInterface) iface).getPortPK())) {
					return (InterfacePK) iface.getPrimaryKey();
				}
			}
		}
		return null;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}
}
