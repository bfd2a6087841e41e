package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.GetAllNodeElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.node.GetAllNodesCommand;
import com.cydavik.cc.bl.command.objects.impl.node.GetAuditMessagesForNodeCommand;
import com.cydavik.cc.bl.command.objects.impl.node.GetNodeAllDataCommand;
import com.cydavik.cc.bl.command.objects.impl.node.SetAllNodeElementsCommand;
import com.cydavik.cc.bl.command.objects.impl.node.UpdateInterfacesCommand;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAllNodeElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAllNodesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetAuditMessagesForNodeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.node.result.GetNodeAllDataCommandResult;
import com.cydavik.cc.bl.objects.dto.node.NodeAllData;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the node and interface commands to Access as command objects and unwraps the typed
 * results. A refusal is added to Access's errors.
 */
public class NodeAccess implements SecurityAccess {

	/**
	 * Ends with a dot, so prefix plus simple class name forms a fully qualified command class
	 * name.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.node.";

	private Access access;
	private Map methodToCommand;

	/**
	 * Keys are the method names passed to hasPermissionOverMethod, values the fully qualified
	 * command class names access.hasPermission expects.
	 */
	protected NodeAccess(final Access access) {
		this.access = access;
		this.methodToCommand = new HashMap();
		this.methodToCommand.put("getAllNodes", PREFIX + "GetAllNodesCommand");
		this.methodToCommand.put("getAllNodeElements", PREFIX + "GetAllNodeElementsCommand");
		this.methodToCommand.put("setAllNodeElements", PREFIX + "SetAllNodeElementsCommand");
		this.methodToCommand.put("getAuditMessagesForNode", PREFIX + "GetAuditMessagesForNodeCommand");
		this.methodToCommand.put("updateInterfaces", PREFIX + "UpdateInterfacesCommand");
		this.methodToCommand.put("getNodeAllData", PREFIX + "GetNodeAllDataCommand");
	}

	/**
	 * The nodes the user may see and their interfaces.
	 */
	public static class DividedNodes {
		/**
		 * getAllNodes assigns both fields from the same command result.
		 */
		public Collection nodes;
		public Collection interfaces;
	}

	/**
	 * @return null when the server refuses
	 */
	public DividedNodes getAllNodes() {
		this.access.debug.printDebug("[NodeAccess][GetAllNodes]");
		CommandResult cmdRes = this.access.invokeCommand(new GetAllNodesCommand());
		if (cmdRes instanceof GetAllNodesCommandResult) {
			DividedNodes divided = new DividedNodes();
			// Both collections come from the one result, so nodes and interfaces belong to the
			// same reply.
			divided.nodes = ((GetAllNodesCommandResult) cmdRes).getNodes();
			divided.interfaces = ((GetAllNodesCommandResult) cmdRes).getInterfaces();
			return divided;
		}
		return null;
	}

	/**
	 * @return the node's CategoryElement objects, or null when the server refuses
	 */
	public Collection getAllNodeElements(NodePK nodePK) {
		this.access.debug.printDebug("[NodeAccess][GetAllNodeElements][NodePK]: " + nodePK);
		CommandResult cmdRes = this.access.invokeCommand(new GetAllNodeElementsCommand(nodePK));
		if (cmdRes instanceof GetAllNodeElementsCommandResult) {
			return ((GetAllNodeElementsCommandResult) cmdRes).getElements();
		}
		return null;
	}

	/**
	 * Associates the node with these CategoryElement objects in place of those it has.
	 *
	 * @return true only on SuccessCommandResult
	 */
	public boolean setAllNodeElements(NodePK nodePK, Collection elements) {
		this.access.debug.printDebug("[NodeAccess][SetAllNodeElements][NodePK]: " + nodePK + " " + elements);
		// elements is copied into a new ArrayList before it reaches the command. A null elements
		// therefore throws NullPointerException here, and later changes to the caller's collection
		// do not reach the command.
		CommandResult cmdRes = this.access.invokeCommand(new SetAllNodeElementsCommand(nodePK, new ArrayList(elements)));
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		return false;
	}

	/**
	 * @return the node's audit messages, oldest first, or null when the server refuses
	 */
	public ArrayList<String> getAuditMessagesForNode(NodePK nodePK) {
		this.access.debug.printDebug("[NodeAccess][GetAuditMessagesForNode][NodePK]: " + nodePK);
		CommandResult cmdRes = this.access.invokeCommand(new GetAuditMessagesForNodeCommand(nodePK));
		if (cmdRes instanceof GetAuditMessagesForNodeCommandResult) {
			return ((GetAuditMessagesForNodeCommandResult) cmdRes).getMessages();
		}
		return null;
	}

	/**
	 * Stores the interfaces as they are given.
	 *
	 * @return true only on SuccessCommandResult
	 */
	public boolean updateInterfaces(List<Interface> interfaces) {
		// interfaces must be non-null, because size() is read for the log line. The list is
		// copied, so the command holds its own list, while the Interface objects themselves are
		// shared.
		this.access.debug.printDebug("[NodeAccess][UpdateInterfaces]: " + interfaces.size());
		CommandResult cmdRes = this.access.invokeCommand(new UpdateInterfacesCommand(new ArrayList<Interface>(interfaces)));
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		return false;
	}

	/**
	 * @return the keys and names of all the server's nodes, or null if the command failed
	 */
	public Collection<NodeAllData> getNodeAllData() {
		this.access.debug.printDebug("[NodeAccess][GetNodeAllData]");
		CommandResult cmdRes = this.access.invokeCommand(new GetNodeAllDataCommand());
		if (cmdRes instanceof GetNodeAllDataCommandResult) {
			return ((GetNodeAllDataCommandResult) cmdRes).getNodes();
		}
		return null;
	}

	/**
	 * Unknown names are denied without asking access. Known names are checked by their fully
	 * qualified command class name.
	 */
	public boolean hasPermissionOverMethod(final String method) {
		final String claz = (String) this.methodToCommand.get(method);
		if (claz == null)
			return false;
		return this.access.hasPermission(claz);
	}
}
