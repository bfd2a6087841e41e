/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the discovery commands
 * that ApplianceAccess sends. It looks at no network: a run finds, among the devices it was told
 * are on the network (addDevice, through CCServer.getDiscovery() or CCServer's --network argument),
 * those whose IPv4 address lies in the range; a found device is managed when the server holds a
 * device at its address.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.appliance.DiscoverAppliancesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StartAppliancesDiscoveryCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.StopAppliancesDiscoveryCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.DiscoverAppliancesCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class DiscoveryCommands {

	private final ServerState state;
	private final Function<ApplianceTypePK, ApplianceType> types;
	/** The devices on the network: what each reports of itself. */
	private final List<Device> network = new CopyOnWriteArrayList<>();
	/** The discovery runs started and not stopped, by id, with the devices each found. */
	private final Map<Long, List<Device>> discoveries = new ConcurrentHashMap<>();

	private static class Device {
		String address;
		ApplianceTypePK type;
		String name;
		String model;
		String version;
	}

	/**
	 * @param types the device type of each key the server knows
	 */
	DiscoveryCommands(ServerState state, Function<ApplianceTypePK, ApplianceType> types) {
		this.state = state;
		this.types = types;
	}

	void register(CCServer server) {
		server.on(StartAppliancesDiscoveryCommand.class, c -> {
			DiscoveryParametersForCydavikDevices p = c.getParameters();
			long from = ApplianceCommands.ipv4(p.getFromAddress());
			long to = ApplianceCommands.ipv4(p.getToAddress());
			if (from < 0 || to < from) {
				throw new Refused("Not an address range: " + p.getFromAddress() + " - " + p.getToAddress());
			}
			List<Device> found = new ArrayList<>();
			for (Device d : network) {
				if (ApplianceCommands.ipv4(d.address) >= from && ApplianceCommands.ipv4(d.address) <= to) {
					found.add(d);
				}
			}
			if (discoveries.putIfAbsent(p.getDiscoveryId(), found) != null) {
				throw new Refused("Discovery " + p.getDiscoveryId() + " is running already.");
			}
			return new SuccessCommandResult();
		});
		server.on(DiscoverAppliancesCommand.class, c -> {
			List<Device> found = discoveries.get(c.getParameters().getDiscoveryId());
			if (found == null) {
				throw new Refused("No discovery " + c.getParameters().getDiscoveryId() + " is running.");
			}
			List<DiscoveryAppliance> reported = new ArrayList<>();
			for (Device d : found) {
				ApplianceType type = types.apply(d.type);
				DiscoveryAppliance device = new DiscoveryAppliance(ApplianceCommands.literal(d.address), type, type.getName(), d.name,
						d.model, d.version, null);
				device.setManaged(state.appliances.values().stream().anyMatch(a -> d.address.equals(a.getIpAddress())));
				reported.add(device);
			}
			return new DiscoverAppliancesCommandResult(reported);
		});
		server.on(StopAppliancesDiscoveryCommand.class, c -> {
			if (discoveries.remove(c.getDiscoveryId()) == null) {
				throw new Refused("No discovery " + c.getDiscoveryId() + " is running.");
			}
			return new SuccessCommandResult();
		});
	}

	/**
	 * Puts a device on the network, where discovery finds it.
	 *
	 * @param address its IPv4 address
	 * @param type its appliance class, one of the device types the server knows
	 */
	public void addDevice(String address, Class<? extends Appliance> type, String name, String model, String version) {
		ApplianceTypePK typeKey = new ApplianceTypePK(type.getName());
		if (ApplianceCommands.ipv4(address) < 0 || types.apply(typeKey) == null) {
			throw new IllegalArgumentException("Not an IPv4 address or no device type: " + address + ", " + type);
		}
		Device d = new Device();
		d.address = address;
		d.type = typeKey;
		d.name = name;
		d.model = model;
		d.version = version;
		network.add(d);
	}
}
