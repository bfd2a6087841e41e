package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.Associable;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.ApplianceAccess;
import com.cydavik.cc.ui.connection.PortAccess;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The client's copy of the server's devices, their configured ports and the device types, filled
 * from the server; its listeners hear of each change.
 */
public class AppliancePortsCache {

	private final CCContext ctx;
	private final Map<AppliancePK, Appliance> appliances = new LinkedHashMap<AppliancePK, Appliance>();
	private final Map<PortPK, Port> ports = new LinkedHashMap<PortPK, Port>();
	private Collection<ApplianceType> applianceTypes;
	private final List<ChangeListener> listeners = new CopyOnWriteArrayList<ChangeListener>();
	/**
	 * The user stations cache stores this cache and reads from it on each call, so it needs no
	 * reload of its own.
	 */
	private final DominionUSTConfigurationsCache dominionUSTConfigurationsCache = new DominionUSTConfigurationsCache(this);

	public AppliancePortsCache(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads the devices and their configured ports from the server again.
	 */
	public void reload() {
		// Both server calls are made before taking the lock, so readers are not held up while the
		// server answers.
		ApplianceAccess.DividedAppliances divided = ctx.getAccess().getApplianceAccess().getAllAppliances();
		PortAccess.DividedPorts dividedPorts = ctx.getAccess().getPortAccess().getAllPortPks();
		// The appliances monitor guards the ports map as well, and every reader of either map
		// takes it.
		synchronized (appliances) {
			appliances.clear();
			// When the server gives nothing, the cache is left empty rather than keeping the
			// devices it had.
			if (divided != null && divided.appliances != null) {
				for (Object appliance : divided.appliances) {
					// A key that comes twice keeps the later device, at the place of the first one
					// in the order.
					appliances.put((AppliancePK) ((Appliance) appliance).getPrimaryKey(), (Appliance) appliance);
				}
			}
			ports.clear();
			if (dividedPorts != null && dividedPorts.ports != null) {
				for (Object port : dividedPorts.ports) {
					ports.put((PortPK) ((Port) port).getPrimaryKey(), (Port) port);
				}
			}
		}
		// Fired after the lock is released, so listeners run without holding it.
		fireChanged();
	}

	public Appliance getAppliance(AppliancePK pk) {
		synchronized (appliances) {
			return appliances.get(pk);
		}
	}

	/**
	 * @return all the devices, in the order the server lists them
	 */
	public Collection<Appliance> getAllAppliances() {
		synchronized (appliances) {
			return new ArrayList<Appliance>(appliances.values());
		}
	}

	/**
	 * @return the key of the device of that name, or null
	 */
	public AppliancePK getAppliancePkByName(String name) {
		synchronized (appliances) {
			for (Appliance appliance : appliances.values()) {
				// The first device in server order wins. A null name matches no device.
				if (appliance.getName() != null && appliance.getName().equals(name)) {
					return (AppliancePK) appliance.getPrimaryKey();
				}
			}
		}
		return null;
	}

	/**
	 * @return the name of the device's type, or null when the type is not one the user may see
	 */
	public String getApplianceType(Appliance appliance) {
		// Only user-visible types are searched, so a device of a hidden type gets a null type
		// name.
		Collection<ApplianceType> types = getUserVisibleApplianceTypes();
		if (types != null) {
			for (ApplianceType type : types) {
				if (type.getPrimaryKey().equals(appliance.getApplianceTypeKey())) {
					return type.getName();
				}
			}
		}
		return null;
	}

	/**
	 * @return the keys of the device's configured ports
	 */
	public Collection<PortPK> getPorts(AppliancePK appliancePK) {
		// Returns a new list, in the order the server listed the ports, that the caller may
		// change.
		List<PortPK> pks = new ArrayList<PortPK>();
		synchronized (appliances) {
			for (Port port : ports.values()) {
				if (port.getAppliancePK().equals(appliancePK)) {
					pks.add((PortPK) port.getPrimaryKey());
				}
			}
		}
		return pks;
	}

	/**
	 * @return the configured port of that key, or null
	 */
	public Port getPort(PortPK portPK) {
		synchronized (appliances) {
			return ports.get(portPK);
		}
	}

	/**
	 * @return the id of the device that hangs off the port (a power strip or a blade chassis), or
	 *         null
	 */
	public Integer getChildApplianceId(PortPK portPK) {
		synchronized (appliances) {
			for (Appliance appliance : appliances.values()) {
				// A device that is Associable is asked first. Any other device that is not a
				// BladeChassis hangs off no port.
				PortPK connectedTo = appliance instanceof Associable ? ((Associable) appliance).getConnectedTo()
						: appliance instanceof BladeChassis ? ((BladeChassis) appliance).getConnectedTo() : null;
				if (connectedTo != null && connectedTo.equals(portPK)) {
					// The key's id is narrowed with intValue to fit the Integer returned.
					return Integer.valueOf(((AppliancePK) appliance.getPrimaryKey()).getId().intValue());
				}
			}
		}
		return null;
	}

	/**
	 * @return the device types the user may see, read from the server once
	 */
	@SuppressWarnings("unchecked")
	public Collection<ApplianceType> getUserVisibleApplianceTypes() {
		// A null answer from the server is asked for again on the next call. Once types are read,
		// reload never reads them again.
		if (applianceTypes == null) {
			applianceTypes = ctx.getAccess().getApplianceAccess().getAllApplianceTypes();
		}
		return applianceTypes;
	}

	/**
	 * Takes a device the client just added into the cache.
	 *
	 * @return its properties, for the list of added devices
	 */
	public DeviceProperties getApplianceProperties(Appliance appliance) {
		synchronized (appliances) {
			// A device already cached under that key is replaced and keeps its place in the order.
			appliances.put((AppliancePK) appliance.getPrimaryKey(), appliance);
		}
		fireChanged();
		// The type name is null when the device's type is not among those the user may see.
		return new DeviceProperties(appliance, getApplianceType(appliance));
	}

	/**
	 * @return the user stations among the devices
	 */
	public DominionUSTConfigurationsCache getDominionUSTConfigurationsCache() {
		return dominionUSTConfigurationsCache;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ChangeListener listener) {
		listeners.remove(listener);
	}

	private void fireChanged() {
		for (ChangeListener listener : listeners) {
			// The listener list is copy-on-write, so a listener may add or remove listeners while
			// they are being told of a change.
			listener.stateChanged(new ChangeEvent(this));
		}
	}
}
