/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * PortAccess sends, from the device ports it keeps in memory. It reads no ports off a device: a
 * device's ports (a chassis's blades, a power strip's outlets, a switch's KVM ports) are put there
 * through add (CCServer.getPorts()), each configured (active) or not, or by a device import
 * (DeviceImportCommands), configured. Configuring takes the name the client sends; deleting a
 * configured port leaves it on its device, not configured (unused). It makes no nodes for ports.
 * Each port is up and idle until setState says otherwise.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.port.AddSelectedPortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.DeletePortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.GetAllInactivePortsCommand;
import com.cydavik.cc.bl.command.objects.impl.port.GetAllPortPKCommand;
import com.cydavik.cc.bl.command.objects.impl.port.result.AddSelectedPortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.DeletePortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetAllInactivePortsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetAllPortPKCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public class PortCommands {

	private final ServerState state;
	/** The ports by key, in the order they were added. */
	private final Map<PortPK, Port> ports = new LinkedHashMap<>();
	/** The keys of the configured ports. */
	private final Set<PortPK> active = ConcurrentHashMap.newKeySet();
	/** The keys of the ports that were configured and are no more. */
	private final Set<PortPK> unused = ConcurrentHashMap.newKeySet();
	/** Each port's status and availability (PortReportInfo's codes), when set. */
	private final Map<PortPK, int[]> states = new ConcurrentHashMap<>();

	PortCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(GetAllPortPKCommand.class, c -> {
			List<PortPK> pks = new ArrayList<>();
			List<Port> held = new ArrayList<>();
			for (Port port : ports()) {
				if (active.contains(port.getPrimaryKey()) && state.appliances.containsKey(port.getAppliancePK())) {
					pks.add((PortPK) port.getPrimaryKey());
					held.add(port);
				}
			}
			return new GetAllPortPKCommandResult(pks, new ArrayList<>(pks), held);
		});
		server.on(GetAllInactivePortsCommand.class, c -> {
			if (!state.appliances.containsKey(c.getAppliancePK())) {
				throw new Refused("No device with key " + c.getAppliancePK());
			}
			List<Port> inactive = new ArrayList<>();
			for (Port port : ports()) {
				if (!active.contains(port.getPrimaryKey()) && c.getAppliancePK().equals(port.getAppliancePK())) {
					inactive.add(port);
				}
			}
			return new GetAllInactivePortsCommandResult(inactive);
		});
		server.on(DeletePortsCommand.class, c -> {
			Map<Object, String> notDeleted = new HashMap<>();
			for (Object pk : c.getPortPKs()) {
				Port port = port((PortPK) pk);
				if (port == null || !c.getAppliancePKs().contains(port.getAppliancePK())) {
					notDeleted.put(pk, "No port with key " + pk + " on those devices.");
				} else if (!active.remove(pk)) {
					notDeleted.put(pk, "The port " + port.getPortName() + " is not configured.");
				} else {
					unused.add((PortPK) pk);
				}
			}
			return new DeletePortsCommandResult(notDeleted);
		});
		server.on(AddSelectedPortsCommand.class, c -> {
			if (c.isCreateNodes()) {
				throw new Refused("The server makes no nodes for ports.");
			}
			List<String> failed = new ArrayList<>();
			for (Object sent : c.getPorts()) {
				Port port = (Port) sent;
				Port held = port((PortPK) port.getPrimaryKey());
				if (held == null || active.contains(port.getPrimaryKey()) || !held.getAppliancePK().equals(port.getAppliancePK())) {
					failed.add(port.getPortName());
				} else {
					synchronized (ports) {
						ports.put((PortPK) port.getPrimaryKey(), port);
					}
					active.add((PortPK) port.getPrimaryKey());
					unused.remove(port.getPrimaryKey());
				}
			}
			return new AddSelectedPortsCommandResult(failed);
		});
	}

	/**
	 * Puts a port on its device (port.getAppliancePK()) under a new key.
	 *
	 * @param configured whether it is configured
	 * @return its key
	 */
	public PortPK add(Port port, boolean configured) {
		PortPK pk = new PortPK(state.nextId());
		port.setPrimaryKey(pk);
		synchronized (ports) {
			ports.put(pk, port);
		}
		if (configured) {
			active.add(pk);
		}
		return pk;
	}

	/**
	 * @return the port at that index (from 0) on the device, or null
	 */
	Port find(AppliancePK on, int index) {
		for (Port port : ports()) {
			if (on.equals(port.getAppliancePK()) && port.getIndex() != null && port.getIndex().intValue() == index) {
				return port;
			}
		}
		return null;
	}

	/**
	 * Configures the port at that index on the device under that name; a device without one there
	 * gets the port made.
	 */
	void configure(AppliancePK on, int index, Supplier<Port> maker, String name) {
		Port port = find(on, index);
		if (port == null) {
			port = maker.get();
			port.setAppliancePK(on);
			port.setIndex(index);
			add(port, false);
		}
		port.setPortName(name);
		active.add((PortPK) port.getPrimaryKey());
		unused.remove(port.getPrimaryKey());
	}

	/**
	 * @return the port of that key as the server holds it, or null
	 */
	public Port get(PortPK pk) {
		return port(pk);
	}

	/**
	 * @return whether the port of that key is configured
	 */
	public boolean isConfigured(PortPK pk) {
		return active.contains(pk);
	}

	/**
	 * @return whether the port of that key was configured and is no more
	 */
	boolean isUnused(PortPK pk) {
		return unused.contains(pk);
	}

	/**
	 * Sets the state the port of that key is in.
	 *
	 * @param status PortReportInfo.STATUS_UP, STATUS_DOWN or STATUS_LOCKED; a device whose management
	 *        is paused has its ports paused whatever this says
	 * @param availability one of PortReportInfo's AVAILABILITY_ codes
	 */
	public void setState(PortPK pk, int status, int availability) {
		states.put(pk, new int[] { status, availability });
	}

	/**
	 * @return the port's status and availability
	 */
	int[] state(PortPK pk) {
		return states.getOrDefault(pk, new int[] { PortReportInfo.STATUS_UP, PortReportInfo.AVAILABILITY_IDLE });
	}

	/**
	 * @return all the ports it holds, in the order they were added
	 */
	List<Port> all() {
		return ports();
	}

	private Port port(PortPK pk) {
		synchronized (ports) {
			return ports.get(pk);
		}
	}

	private List<Port> ports() {
		synchronized (ports) {
			return new ArrayList<>(ports.values());
		}
	}
}
