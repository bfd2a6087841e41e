package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.AddSelectedPortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.DeletePortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.GetAllInactivePortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.GetAllPortPKCommand;
import com.cydavik.cc.bl.command.objects.impl.port.result.AddSelectedPortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.DeletePortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetAllInactivePortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetAllPortPKCommandResult;
import com.cydavik.cc.bl.command.objects.impl.system.result.CancelAsynchronousProcessCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Passes the port commands to Access as command objects and unwraps the typed results. A refusal
 * is added to Access's errors.
 */
public class PortAccess implements SecurityAccess {

	/**
	 * PREFIX must end with a dot and match the package of the port commands, or the names in
	 * methodToCommand would match no command class.
	 */
	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.port.";

	private Access access;
	private Map methodToCommand;

	/**
	 * Keys are the method names passed to hasPermissionOverMethod, values the fully qualified
	 * command class names access.hasPermission expects.
	 */
	protected PortAccess(final Access access) {
		this.access = access;
		this.methodToCommand = new HashMap();
		this.methodToCommand.put("getAllPortPks", PREFIX + "GetAllPortPKCommand");
		this.methodToCommand.put("getAllInactivePorts", PREFIX + "GetAllInactivePortsCommand");
		this.methodToCommand.put("deletePorts", PREFIX + "DeletePortsCommand");
		this.methodToCommand.put("addSelectedPorts", PREFIX + "AddSelectedPortsCommand");
	}

	/**
	 * The configured ports: the keys of those the user may see and control, and the ports.
	 */
	public static class DividedPorts {
		/**
		 * collView and collControl hold port keys, while ports holds the port objects; all three
		 * are filled from the same result.
		 */
		public Collection collView;
		public Collection collControl;
		public Collection ports;
	}

	/**
	 * @return null when the server refuses
	 */
	public DividedPorts getAllPortPks() {
		this.access.debug.printDebug("[PortAccess][GetAllPortPks]");
		CommandResult cmdRes = this.access.invokeCommand(new GetAllPortPKCommand());
		if (cmdRes instanceof GetAllPortPKCommandResult) {
			GetAllPortPKCommandResult result = (GetAllPortPKCommandResult) cmdRes;
			// A DividedPorts is built only for the expected result type, so a non-null return
			// always has all three fields set from that result.
			DividedPorts divided = new DividedPorts();
			divided.collView = result.getViewPortPKs();
			divided.collControl = result.getControlPortPKs();
			divided.ports = result.getPorts();
			return divided;
		}
		return null;
	}

	/**
	 * @return the device's Port objects that are not configured, or null when the server refuses
	 */
	public Collection getAllInactivePorts(AppliancePK appliancePK) {
		this.access.debug.printDebug("[PortAccess][GetAllInactivePorts][AppliancePK]: " + appliancePK);
		CommandResult cmdRes = this.access.invokeCommand(new GetAllInactivePortsCommand(appliancePK));
		if (cmdRes instanceof GetAllInactivePortsCommandResult) {
			return ((GetAllInactivePortsCommandResult) cmdRes).getPorts();
		}
		return null;
	}

	/**
	 * @param appliancePKs the AppliancePKs of the devices the ports are on
	 * @param portPKs the PortPKs of the configured ports to take out
	 * @return the ports not deleted, each mapped to why; when the server refuses, every port, mapped
	 *         to its message
	 */
	public Map deletePorts(Collection appliancePKs, Collection portPKs) {
		this.access.debug.printDebug("[PortAccess][DeletePorts][PortPKs]: " + portPKs);
		CommandResult cmdRes = this.access.invokeCommand(new DeletePortsCommand(appliancePKs, portPKs));
		if (cmdRes instanceof DeletePortsCommandResult) {
			return ((DeletePortsCommandResult) cmdRes).getNotDeletedPorts();
		}
		// On a refusal every requested key is reported as not deleted, so the caller gets the same
		// shape of answer either way. An empty portPKs gives an empty map; a null portPKs throws
		// here, after the command has already been invoked.
		Map notDeleted = new HashMap();
		for (Iterator it = portPKs.iterator(); it.hasNext();) {
			// getLastErrorMessage is read once per key, so every entry in the map carries the same
			// message string.
			notDeleted.put(it.next(), this.access.getLastErrorMessage());
		}
		return notDeleted;
	}

	/**
	 * Configures inactive ports under the names they carry, reporting progress through listener.
	 *
	 * @param createNodes whether the server also makes a node for each port
	 * @return null when the server refuses
	 * @throws OperationCanceledException when the run was cancelled
	 */
	public AddSelectedPortsCommandResult addSelectedPorts(Collection ports, boolean createNodes,
			AsynchronousExecutionListener listener) throws OperationCanceledException {
		// ports.size() is read for logging before the command is built, so a null collection
		// throws here and nothing is sent.
		this.access.debug.printDebug("[PortAccess][AddSelectedPorts][Ports]: " + ports.size());
		// This overload of invokeCommand takes the listener, through which the run's progress is
		// reported.
		CommandResult cmdRes = this.access.invokeCommand(new AddSelectedPortsCommand(ports, createNodes), listener);
		if (cmdRes instanceof AddSelectedPortsCommandResult) {
			return (AddSelectedPortsCommandResult) cmdRes;
		}
		// A cancellation comes back as a result rather than an exception. It is turned into
		// OperationCanceledException so callers cannot confuse it with a refusal, which returns
		// null.
		if (cmdRes instanceof CancelAsynchronousProcessCommandResult) {
			throw new OperationCanceledException((CancelAsynchronousProcessCommandResult) cmdRes);
		}
		return null;
	}

	public boolean hasPermissionOverMethod(final String method) {
		final String claz = (String) this.methodToCommand.get(method);
		// An unregistered or null method name is refused before access.hasPermission is asked.
		if (claz == null)
			return false;
		return this.access.hasPermission(claz);
	}
}
