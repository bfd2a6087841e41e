/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * ApplianceAccess sends, from the devices it keeps in memory (discovery is DiscoveryCommands', the
 * device import DeviceImportCommands'). It talks to no device: sessions are those opened through
 * it, logins are checked against the device user passwords it was given, and it reaches no Power
 * IQ. A device's key is of its type's key class.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.appliance.*;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.*;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.GetOutletPortsStatusCommand;
import com.cydavik.cc.bl.command.objects.impl.port.result.AddApplianceWithElementsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.port.result.GetOutletPortsStatusCommandResult;
import com.cydavik.cc.bl.command.objects.impl.remoteproxy.GetAllRemoteProxyServersCommand;
import com.cydavik.cc.bl.command.objects.impl.remoteproxy.result.GetAllRemoteProxyServersCommandResult;
import com.cydavik.cc.bl.objects.dto.KeyValuePair;
import com.cydavik.cc.bl.objects.dto.LocationContactsDetails;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceInfo;
import com.cydavik.cc.bl.objects.dto.appliance.ApplianceSpecialtyData;
import com.cydavik.cc.bl.objects.dto.appliance.AppliancesInitialData;
import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.Outlets;
import com.cydavik.cc.bl.objects.dto.bulkimport.powerstrip.PXDevice;
import com.cydavik.cc.bl.objects.dto.port.PowerStripStatus;
import com.cydavik.cc.bl.objects.dto.topology.TopologyView;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.IPMIServer;
import com.cydavik.cc.bl.objects.persistable.appliance.IPReach;
import com.cydavik.cc.bl.objects.persistable.appliance.KVMSwitch;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.BladeChassisPK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKX3PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionPXPK;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class ApplianceCommands {

	static final String POWER_IQ_NOT_REACHED = "The server reaches no Power IQ.";
	private static final ApplianceTypePK POWER_STRIP_TYPE = new ApplianceTypePK(Appliance.class.getName());

	/** The appliance classes the client has, each a device type, with the name the user sees it by. */
	private static final Map<Class<? extends Appliance>, String> TYPE_CLASSES = typeClasses();
	/** The key class of the devices of a type, where it is not AppliancePK. */
	private static final Map<Class<? extends Appliance>, Class<? extends AppliancePK>> KEY_CLASSES = Map.of(
			DominionPX.class, DominionPXPK.class, DominionKX3.class, DominionKX3PK.class, BladeChassis.class,
			BladeChassisPK.class, KVMSwitch.class, BladeChassisPK.class);

	// The stand-in's HTTP server handles one command at a time, so what is held here needs no locks.
	private final ServerState state;
	private final Map<ApplianceTypePK, ApplianceType> types = new LinkedHashMap<>();
	private final Map<AppliancePK, Device> devices = new ConcurrentHashMap<>();

	/** What the server holds about a device besides its record in state.appliances. */
	private static class Device {
		List<Object> elements = new ArrayList<>();
		List<Object> selElements = new ArrayList<>();
		LocationContactsDetails location;
		List<String> notes;
		String deviceGroup;
		String nodeGroup;
		/** The user the server logs in to the device with; null until a login was accepted. */
		String login;
		boolean paused;
		/** The sessions open on the device: id to the user they run as. */
		final Map<String, String> sessions = new LinkedHashMap<>();
		/** Outlet names by number when the device is a power strip, else null. */
		TreeMap<Integer, String> outlets;
		ApplianceSpecialtyData specialty;
	}

	ApplianceCommands(ServerState state) {
		this.state = state;
		TYPE_CLASSES.forEach((type, name) -> {
			ApplianceType applianceType = new ApplianceType();
			applianceType.setPrimaryKey(new ApplianceTypePK(type.getName()));
			applianceType.setName(name);
			applianceType.setAppliancePKClassName(KEY_CLASSES.getOrDefault(type, AppliancePK.class).getName());
			types.put(new ApplianceTypePK(type.getName()), applianceType);
		});
	}

	private static Map<Class<? extends Appliance>, String> typeClasses() {
		Map<Class<? extends Appliance>, String> classes = new LinkedHashMap<>();
		classes.put(Appliance.class, "Device");
		classes.put(Generic.class, "Generic");
		classes.put(IPMIServer.class, "IPMI Server");
		classes.put(Rilo.class, "RILO");
		classes.put(PowerStrip.class, "Power Strip");
		classes.put(SNMPPdu.class, "SNMP PDU");
		classes.put(DominionPX.class, "Dominion PX");
		classes.put(DominionKSX.class, "Dominion KSX");
		classes.put(IPReach.class, "IP-Reach");
		classes.put(DominionUST.class, "Dominion User Station");
		classes.put(DominionKX3.class, "Dominion KX3");
		classes.put(BladeChassis.class, "Blade Chassis");
		classes.put(KVMSwitch.class, "KVM Switch");
		return classes;
	}

	void register(CCServer server) {
		registerRecords(server);
		registerTypesAndLookups(server);
		registerManagement(server);
		registerOthers(server);
	}

	private void registerRecords(CCServer server) {
		server.on(AddApplianceWithElementsCommand.class, c -> new AddApplianceWithElementsCommandResult(add(c.getAppliance(),
				c.getElements(), c.getSelElements(), c.getLocationContactsDetails(), c.getLstNotes(), c.getDeviceGroup(),
				c.getNodeGroup())));
		server.on(UpdateApplianceWithElementsCommand.class, c -> {
			Device d = update(c.getAppliance());
			d.elements = list(c.getElements());
			d.selElements = list(c.getSelElements());
			d.location = c.getLocationContactsDetails();
			return new SuccessCommandResult();
		});
		server.on(UpdateApplianceCommand.class, c -> {
			update(c.getAppliance());
			return new SuccessCommandResult();
		});
		server.on(DeleteApplianceCommand.class, c -> {
			device(c.getAppliancePK());
			delete(c.getAppliancePK());
			return new SuccessCommandResult();
		});
		server.on(DeleteAppliancesCommand.class, c -> new DeleteAppliancesCommandResult(((Collection<?>) c.getAppliancesIDs())
				.stream().filter(id -> !delete(new AppliancePK((Long) id))).collect(Collectors.toList())));
		server.on(GetApplianceCommand.class, c -> new GetApplianceCommandResult(appliance(c.getAppliancePK())));
		server.on(GetAllApplianceElementsCommand.class,
				c -> new GetAllApplianceElementsCommandResult(new ArrayList<>(device(c.getAppliancePK()).elements)));
		server.on(GetDefaultApplianceElementsCommand.class,
				c -> new GetDefaultApplianceElementsCommandResult(new ArrayList<>(device(c.getAppliancePK()).selElements)));
		server.on(BulkOperationApplianceCommand.class, c -> {
			device(c.getAppliancePK());
			for (Object pk : c.getAppliancePKs()) {
				Device target = device((AppliancePK) pk);
				if (c.isCopyAssociations()) {
					target.elements = list(c.getElements());
				}
				if (c.isCopyLocation() || c.isCopyContacts()) {
					target.location = c.getDetails();
				}
			}
			return new SuccessCommandResult();
		});
		server.on(ImportPowerstripsCommand.class, c -> {
			List<PXDevice> strips = new ArrayList<>();
			List<Outlets> outlets = new ArrayList<>();
			List<ErrorMessage> errors = new ArrayList<>();
			for (Object record : list(c.getPowerStrips())) {
				PXDevice strip = (PXDevice) record;
				Appliance appliance = new Appliance();
				appliance.setName(strip.getName());
				appliance.setIpAddress(strip.getIpAddress());
				appliance.setApplianceTypeKey(POWER_STRIP_TYPE);
				try {
					devices.get(add(appliance, null, null, null, null, null, null)).outlets = new TreeMap<>();
					strips.add(strip);
				} catch (Refused e) {
					errors.add(new ErrorMessage());
				}
			}
			for (Object record : list(c.getOutlets())) {
				Outlets outlet = (Outlets) record;
				Device strip = byName(outlet.getPowerStripName());
				if (strip != null && strip.outlets != null) {
					strip.outlets.put(outlet.getNumber(), outlet.getName());
					outlets.add(outlet);
				} else {
					errors.add(new ErrorMessage());
				}
			}
			return new ImportPowerstripsCommandResult(strips, outlets, errors);
		});
		server.on(ApplianceSpecialtyCommand.class, c -> {
			Device d = device(c.getAppliancePK());
			if (c.getData() != null) {
				d.specialty = c.getData();
			}
			return new ApplianceSpecialtyCommandResult(d.specialty);
		});
	}

	private void registerTypesAndLookups(CCServer server) {
		server.on(GetAllAppliancePKCommand.class, c -> {
			List<AppliancePK> pks = new ArrayList<>(state.appliances.keySet());
			Map<ApplianceTypePK, ApplianceType> held = new HashMap<>();
			state.appliances.values().forEach(a -> held.put(a.getApplianceTypeKey(), types.get(a.getApplianceTypeKey())));
			return new GetAllAppliancePKCommandResult(pks, pks, new ArrayList<>(state.appliances.values()), held);
		});
		server.on(GetApplianceByDeviceTypeCommand.class, c -> {
			List<Appliance> found = ofType(c.getClassName());
			List<Object> pks = found.stream().map(Appliance::getPrimaryKey).collect(Collectors.toList());
			return new GetApplianceByDeviceTypeCommandResult(pks, pks, found);
		});
		server.on(GetAllAppliancesByTypeCommand.class, c -> new GetAllAppliancesByTypeCommandResult(ofType(c.getType())));
		server.on(GetAllRemoteProxyServersCommand.class,
				c -> new GetAllRemoteProxyServersCommandResult(ofType(c.getClassName())));
		server.on(GetAllApplianceTypePKCommand.class, c -> new GetAllApplianceTypePKCommandResult(new ArrayList<>(types.keySet())));
		server.on(GetAllApplianceTypesCommand.class, c -> new GetAllApplianceTypesCommandResult(new ArrayList<>(types.values())));
		server.on(GetAutoDiscoveryAppliancesTypesCommand.class,
				c -> new GetAutoDiscoveryAppliancesTypesCommandResult(new ArrayList<>(types.values())));
		server.on(GetApplianceTypeCommand.class, c -> {
			ApplianceType type = types.get(c.getApplianceTypePK());
			if (type == null) {
				throw new Refused("No device type " + c.getApplianceTypePK());
			}
			return new GetApplianceTypeCommandResult(type);
		});
		server.on(GetApplianceByIPAddressCommand.class, c -> new GetApplianceByIPAddressCommandResult(state.appliances.values()
				.stream().filter(a -> c.getIpAddress().equals(a.getIpAddress())).findFirst().orElse(null)));
		server.on(GetAllApplianceIPAddressesForHostNameCommand.class, c -> {
			Set<InetAddress> addresses = new HashSet<>();
			for (Appliance a : state.appliances.values()) {
				if (c.getHostName().equalsIgnoreCase(a.getName()) && ipv4(a.getIpAddress()) >= 0) {
					addresses.add(literal(a.getIpAddress()));
				}
			}
			return new GetAllApplianceIPAddressesForHostNameCommandResult(addresses);
		});
		server.on(GetApplianceRealIPAddressCommand.class,
				c -> new GetApplianceRealIPAddressCommandResult(new String[] { appliance(c.getAppliancePK()).getIpAddress() }));
		server.on(GetApplianceAdminAccessPointsCommand.class,
				c -> new GetApplianceAdminAccessPointsCommandResult(List.of(appliance(c.getAppliancePK()).getIpAddress())));
		server.on(GetApplianceInfoCommand.class, c -> {
			Appliance a = appliance((AppliancePK) c.getAppliance().getPrimaryKey());
			return new GetApplianceInfoCommandResult(a.getName(), a.getApplianceTypeKey().getId(), null, a.getFirmwareVersion());
		});
		server.on(GetAllAppliancesInfoCommand.class, c -> {
			List<ApplianceInfo> infos = new ArrayList<>();
			for (Appliance a : state.appliances.values()) {
				ApplianceInfo info = new ApplianceInfo();
				info.setName(a.getName());
				info.setType(a.getApplianceTypeKey().getId());
				info.setFirmwareVersion(a.getFirmwareVersion());
				infos.add(info);
			}
			return new GetAllAppliancesInfoCommandResult(infos);
		});
		server.on(GetAllApplianceToApplianceGroupMappingsCommand.class, c -> {
			Map<AppliancePK, String> groups = new HashMap<>();
			devices.forEach((pk, d) -> {
				if (d.deviceGroup != null) {
					groups.put(pk, d.deviceGroup);
				}
			});
			return new GetAllApplianceToApplianceGroupMappingsCommandResult(groups);
		});
		server.on(GetAppliancesInitialDataCommand.class,
				c -> new GetAppliancesInitialDataCommandResult(new AppliancesInitialData()));
		server.on(GetApplianceTopologyViewCommand.class, c -> {
			device(c.getAppliancePK());
			return new GetApplianceTopologyViewCommandResult(new TopologyView());
		});
		server.on(GetCrossProductCompabilityMatrixCommand.class, c -> new GetCrossProductCompabilityMatrixCommandResult());
		server.on(TestApplianceVersionsCommand.class, c -> new TestApplianceVersionsCommandResult(((List<?>) c.getAppliances())
				.stream().filter(a -> {
					Appliance held = state.appliances.get(((Appliance) a).getPrimaryKey());
					return held != null && held.getFirmwareVersion() != null;
				}).collect(Collectors.toList())));
	}

	private void registerManagement(CCServer server) {
		server.on(StopApplianceManagementCommand.class, c -> {
			Device d = device(c.getAppliancePK());
			if (!c.isForce() && !d.sessions.isEmpty()) {
				return new StopApplianceManagementCommandResult("Sessions open on the device: " + d.sessions.size());
			}
			d.sessions.clear();
			d.paused = true;
			return new StopApplianceManagementCommandResult(null);
		});
		server.on(StartApplianceManagementCommand.class, c -> {
			Device d = device(c.getAppliancePK());
			// Without a user name the server logs in with the user it last logged in with.
			boolean accepted = c.getUsername() == null ? d.login != null
					: c.getPassword() != null && c.getPassword().equals(users(c.getAppliancePK()).get(c.getUsername()));
			if (accepted) {
				d.paused = false;
				d.login = c.getUsername() == null ? d.login : c.getUsername();
			}
			return new StartApplianceManagementCommandResult(!accepted);
		});
		server.on(SetApplianceUserPasswordCommand.class, c -> {
			Device d = device(c.getAppliancePK());
			if (c.getUsername() == null || c.getUsername().isEmpty()) {
				throw new Refused("A user name is needed.");
			}
			users(c.getAppliancePK()).put(c.getUsername(), c.getPassword());
			return new SuccessCommandResult();
		});
		server.on(SynchronizeApplianceCommand.class, c -> {
			if (device(c.getAppliancePK()).paused) {
				throw new Refused("Management of the device is paused.");
			}
			return new SuccessCommandResult();
		});
		server.on(SynchronizeDominionPXCommand.class, c -> {
			powerStrip(c.getAppliancePK());
			return new SuccessCommandResult();
		});
		server.on(GetOutletPortsStatusCommand.class, c -> new GetOutletPortsStatusCommandResult(
				new PowerStripStatus(new TreeMap<>(powerStrip(c.getAppliancePK()).outlets))));
		// A restart ends the sessions open on the device.
		server.on(ResetApplianceCommand.class, c -> {
			device(c.getAppliancePK()).sessions.clear();
			return new SuccessCommandResult();
		});
		server.on(ResetApplianceApplicationCommand.class, c -> {
			List<KeyValuePair<AppliancePK, Boolean>> report = new ArrayList<>();
			for (Object pk : c.getAppliancePKs()) {
				boolean held = state.appliances.containsKey(pk);
				if (held) {
					device((AppliancePK) pk).sessions.clear();
				}
				report.add(new KeyValuePair<>((AppliancePK) pk, held));
			}
			return new ResetApplianceApplicationCommandResult(report);
		});
	}

	private void registerOthers(CCServer server) {
		server.on(GetApplianceConnectionURLCommand.class, c -> {
			Device d = device(c.getAppliancePK());
			String id = "s" + state.nextId();
			d.sessions.put(id, d.login);
			return new GetApplianceConnectionURLCommandResult(
					"https://" + appliance(c.getAppliancePK()).getIpAddress() + "/?session=" + id);
		});
		server.on(GetApplianceSessionsCommand.class,
				c -> new GetApplianceSessionsCommandResult(sessions(c.getAppliancePK(), u -> true)));
		server.on(GetApplianceSessionsForUserCommand.class, c -> new GetApplianceSessionsForUserCommandResult(
				sessions(c.getAppliancePK(), u -> c.getUserName().equals(u))));
		server.on(DisconnectApplianceSessionsCommand.class, c -> {
			Map<String, String> open = device(c.getAppliancePK()).sessions;
			List<Object> ended = ((List<?>) c.getSessionIDs()).stream().filter(open::containsKey).collect(Collectors.toList());
			open.keySet().removeAll(ended);
			return new DisconnectApplianceSessionsCommandResult(ended);
		});
		server.on(TestPowerIQConnectionCommand.class, c -> new TestPowerIQConnectionCommandResult(false, POWER_IQ_NOT_REACHED));
		server.on(SyncPowerIQITDevicesCommand.class,
				c -> new SyncPowerIQITDevicesCommandResult(List.of(new KeyValuePair<>("Power IQ", POWER_IQ_NOT_REACHED))));
	}

	/**
	 * Stores a new device with what was sent with it; a device needs a name no other device has and
	 * a known type.
	 */
	private AppliancePK add(Appliance appliance, Collection<?> elements, Collection<?> selElements,
			LocationContactsDetails location, List<String> notes, String deviceGroup, String nodeGroup) {
		check(appliance, null);
		AppliancePK pk = newKey(types.get(appliance.getApplianceTypeKey()), state.nextId());
		appliance.setPrimaryKey(pk);
		Device d = new Device();
		d.elements = list(elements);
		d.selElements = list(selElements);
		d.location = location;
		d.notes = notes;
		d.deviceGroup = deviceGroup;
		d.nodeGroup = nodeGroup;
		devices.put(pk, d);
		state.appliances.put(pk, appliance);
		return pk;
	}

	/**
	 * Stores a new device with nothing sent with it.
	 *
	 * @throws RuntimeException when the device has no name, a name another device has, or no known type
	 */
	AppliancePK add(Appliance appliance) {
		return add(appliance, null, null, null, null, null, null);
	}

	/**
	 * Associates the device with the category element, unless it is already.
	 */
	void addElement(AppliancePK pk, Object element) {
		List<Object> elements = device(pk).elements;
		if (!elements.contains(element)) {
			elements.add(element);
		}
	}

	/** @return a key of the type's key class */
	private static AppliancePK newKey(ApplianceType type, long id) {
		try {
			return (AppliancePK) Class.forName(type.getAppliancePKClassName()).getConstructor(Long.class)
					.newInstance(Long.valueOf(id));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the device type of that key, or null */
	ApplianceType type(ApplianceTypePK key) {
		return types.get(key);
	}

	private Device update(Appliance appliance) {
		AppliancePK pk = (AppliancePK) appliance.getPrimaryKey();
		Device d = device(pk);
		check(appliance, pk);
		state.appliances.put(pk, appliance);
		return d;
	}

	private void check(Appliance appliance, AppliancePK self) {
		if (appliance.getName() == null || appliance.getName().isEmpty()) {
			throw new Refused("A device needs a name.");
		}
		if (!types.containsKey(appliance.getApplianceTypeKey())) {
			throw new Refused("No device type " + appliance.getApplianceTypeKey());
		}
		for (Appliance other : state.appliances.values()) {
			if (!other.getPrimaryKey().equals(self) && appliance.getName().equalsIgnoreCase(other.getName())) {
				throw new Refused("A device named " + appliance.getName() + " exists already.");
			}
		}
	}

	/**
	 * @return whether the management of the device of that key is paused
	 */
	boolean isPaused(AppliancePK pk) {
		Device d = devices.get(pk);
		return d != null && d.paused;
	}

	boolean delete(AppliancePK pk) {
		devices.remove(pk);
		return state.appliances.remove(pk) != null;
	}

	/** The device's users and their passwords, as set through the server. */
	private Map<String, String> users(AppliancePK pk) {
		return state.deviceUsers.computeIfAbsent(pk, k -> new HashMap<>());
	}

	/** What is held about a device in state.appliances, which another area may have put there too. */
	private Device device(AppliancePK pk) {
		if (pk == null || !state.appliances.containsKey(pk)) {
			throw new Refused("No device with key " + pk);
		}
		return devices.computeIfAbsent(pk, key -> new Device());
	}

	private Device powerStrip(AppliancePK pk) {
		Device d = device(pk);
		if (d.outlets == null) {
			throw new Refused("The device is not a power strip.");
		}
		return d;
	}

	private Appliance appliance(AppliancePK pk) {
		device(pk);
		return state.appliances.get(pk);
	}

	private Device byName(String name) {
		return state.appliances.values().stream().filter(a -> a.getName() != null && a.getName().equalsIgnoreCase(name))
				.map(a -> device((AppliancePK) a.getPrimaryKey())).findFirst().orElse(null);
	}

	private List<Appliance> ofType(String className) {
		return state.appliances.values().stream().filter(a -> new ApplianceTypePK(className).equals(a.getApplianceTypeKey()))
				.collect(Collectors.toList());
	}

	private List<KeyValuePair<String, String>> sessions(AppliancePK pk, Predicate<String> user) {
		return device(pk).sessions.entrySet().stream().filter(s -> user.test(s.getValue()))
				.map(s -> new KeyValuePair<>(s.getKey(), s.getValue())).collect(Collectors.toList());
	}

	private static List<Object> list(Collection<?> collection) {
		return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
	}

	/** @return the dotted IPv4 address as a number, or -1 when it is none */
	static long ipv4(String address) {
		if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
			return -1;
		}
		long value = 0;
		for (String part : address.split("\\.")) {
			value = value * 256 + Integer.parseInt(part);
		}
		return value;
	}

	/** A dotted address literal; turning it into an InetAddress asks no name server. */
	static InetAddress literal(String address) {
		try {
			return InetAddress.getByName(address);
		} catch (UnknownHostException e) {
			throw new Refused(e.getMessage());
		}
	}
}
