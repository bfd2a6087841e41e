/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * NodeAccess and ServiceAccountAccess send, from the nodes, their interfaces, each node's category
 * elements and audit messages, and the service accounts it keeps in memory. Nodes, audit messages
 * and service accounts are put there through addNode, addAuditMessage and addServiceAccount
 * (CCServer.getNodes(), or CCServer's --node and --serviceaccount arguments); it writes no audit
 * messages of its own.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.GetAllNodeElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.node.GetAllNodesCommand;
import com.cydavik.cc.bl.command.objects.impl.node.GetNodeAllDataCommand;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetNodeAllDataCommandResult;
import com.cydavik.cc.bl.objects.dto.node.NodeAllData;
import com.cydavik.cc.bl.command.objects.impl.node.GetAuditMessagesForNodeCommand;
import com.cydavik.cc.bl.command.objects.impl.node.SetAllNodeElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.node.UpdateInterfacesCommand;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAllNodeElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAllNodesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAuditMessagesForNodeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.serviceaccounts.GetAllServiceAccountsCommand;
import com.cydavik.cc.bl.command.objects.impl.serviceaccounts.result.GetAllServiceAccountsCommandResult;
import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.OutOfBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.pk.InterfacePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.serviceaccounts.ServiceAccountEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NodeCommands {

	private final ServerState state;
	/** The nodes and the interfaces by key, in the order they were added. */
	private final Map<NodePK, Node> nodes = new LinkedHashMap<>();
	private final Map<InterfacePK, Interface> interfaces = new LinkedHashMap<>();
	/** Each node's category elements and audit messages, by the node's key. */
	private final Map<NodePK, List<CategoryElement>> elements = new HashMap<>();
	private final Map<NodePK, List<String>> auditMessages = new HashMap<>();
	/** The service accounts by name, in the order they were added. */
	private final Map<String, ServiceAccountEntry> serviceAccounts = new LinkedHashMap<>();

	NodeCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(GetNodeAllDataCommand.class, c -> {
			synchronized (this) {
				List<NodeAllData> all = new ArrayList<>();
				nodes.forEach((pk, node) -> all.add(new NodeAllData(pk, node.getName())));
				return new GetNodeAllDataCommandResult(all);
			}
		});
		server.on(GetAllNodesCommand.class, c -> {
			synchronized (this) {
				return new GetAllNodesCommandResult(new ArrayList<>(nodes.values()), new ArrayList<>(interfaces.values()));
			}
		});
		server.on(GetAllNodeElementsCommand.class, c -> {
			synchronized (this) {
				return new GetAllNodeElementsCommandResult(new ArrayList<>(elements.get(node(c.getNodePK()))));
			}
		});
		server.on(SetAllNodeElementsCommand.class, c -> {
			List<CategoryElement> given = new ArrayList<>();
			for (Object element : c.getElements()) {
				given.add((CategoryElement) element);
			}
			synchronized (this) {
				elements.put(node(c.getNodePK()), given);
			}
			return new SuccessCommandResult();
		});
		server.on(GetAuditMessagesForNodeCommand.class, c -> {
			synchronized (this) {
				return new GetAuditMessagesForNodeCommandResult(new ArrayList<>(auditMessages.get(node(c.getNodePK()))));
			}
		});
		// All or nothing: an interface the server does not hold, or a service account it does not
		// know, refuses the whole command.
		server.on(UpdateInterfacesCommand.class, c -> {
			synchronized (this) {
				for (Object sent : c.getInterfaces()) {
					Interface iface = (Interface) sent;
					Interface held = interfaces.get(iface.getPrimaryKey());
					if (held == null || !held.getNodePK().equals(iface.getNodePK())) {
						throw new Refused("No interface " + iface.getInterfaceName() + " with key " + iface.getPrimaryKey());
					}
					if (iface instanceof InBandInterface && ((InBandInterface) iface).isServiceAccountSelected()
							&& !serviceAccounts.containsKey(((InBandInterface) iface).getServiceAccountName())) {
						throw new Refused("No service account " + ((InBandInterface) iface).getServiceAccountName());
					}
				}
				for (Object sent : c.getInterfaces()) {
					interfaces.put((InterfacePK) ((Interface) sent).getPrimaryKey(), (Interface) sent);
				}
			}
			return new SuccessCommandResult();
		});
		server.on(GetAllServiceAccountsCommand.class, c -> {
			synchronized (this) {
				return new GetAllServiceAccountsCommandResult(new ArrayList<>(serviceAccounts.values()));
			}
		});
	}

	/**
	 * Adds a node with these interfaces, each under a new key; the first is its default one.
	 *
	 * @return the node's key
	 */
	public synchronized NodePK addNode(String name, Interface... nodeInterfaces) {
		Node node = new Node();
		NodePK pk = new NodePK(state.nextId());
		node.setPrimaryKey(pk);
		node.setName(name);
		for (Interface iface : nodeInterfaces) {
			iface.setPrimaryKey(new InterfacePK(state.nextId()));
			iface.setNodePK(pk);
			interfaces.put((InterfacePK) iface.getPrimaryKey(), iface);
			if (node.getDefaultInterfacePK() == null) {
				node.setDefaultInterfacePK((InterfacePK) iface.getPrimaryKey());
			}
		}
		nodes.put(pk, node);
		elements.put(pk, new ArrayList<>());
		auditMessages.put(pk, new ArrayList<>());
		return pk;
	}

	/**
	 * Adds a message to the end of the node's audit messages.
	 */
	public synchronized void addAuditMessage(NodePK pk, String message) {
		auditMessages.get(node(pk)).add(message);
	}

	public synchronized void addServiceAccount(String name) {
		ServiceAccountEntry account = new ServiceAccountEntry();
		account.setServiceAccountName(name);
		serviceAccounts.put(name, account);
	}

	/**
	 * @return the node's category elements as the server holds them
	 */
	public synchronized List<CategoryElement> getElements(NodePK pk) {
		return new ArrayList<>(elements.get(node(pk)));
	}

	/**
	 * @return the node's interfaces as the server holds them
	 */
	public synchronized List<Interface> getInterfaces(NodePK pk) {
		List<Interface> found = new ArrayList<>();
		for (Interface iface : interfaces.values()) {
			if (pk.equals(iface.getNodePK())) {
				found.add(iface);
			}
		}
		return found;
	}

	/**
	 * @return the node an out-of-band interface through the port belongs to, or null
	 */
	synchronized Node nodeOfPort(PortPK pk) {
		for (Interface iface : interfaces.values()) {
			if (iface instanceof OutOfBandInterface && pk.equals(((OutOfBandInterface) iface).getPortPK())) {
				return nodes.get(iface.getNodePK());
			}
		}
		return null;
	}

	private NodePK node(NodePK pk) {
		if (!nodes.containsKey(pk)) {
			throw new Refused("No node with key " + pk);
		}
		return pk;
	}
}
