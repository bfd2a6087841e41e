/*
 * Part of the stand-in for the management server (stubs/cc-server): imports what the client's
 * device import sends (ImportDevicesCommand) into what the device, port and category areas hold,
 * and answers the device export's question for all the nodes. A device row adds the device the
 * client made of it, or deletes the device of that name. A port row configures that port of its
 * device under the row's name (KVM and outlet ports; the stand-in has no serial or power ports). A
 * blade or KVM switch port row configures that slot of the blade chassis or KVM switch hanging
 * off the device's port, adding the chassis or switch, named after that port, when there is none;
 * Dsam rows are refused, as the stand-in keeps no Dsams. A category row associates the device with
 * the element, adding the element to its category. A password row sets the user's password on the
 * device. It makes no nodes for ports and holds none, so a row's node name is not kept. Each row
 * it refuses comes back as an error on the row's line.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.appliance.ImportDevicesCommand;
import com.cydavik.cc.bl.command.objects.impl.appliance.result.ImportDevicesCommandResult;
import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedBlade;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedCategory;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedDevice;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedDsamPort;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedKVMSwitchPort;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPassword;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPort;
import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.KVMSwitch;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.blade.BladeServerPort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

class DeviceImportCommands {

	private final ServerState state;
	private final ApplianceCommands appliances;
	private final PortCommands ports;
	private final CategoryCommands categories;

	DeviceImportCommands(ServerState state, ApplianceCommands appliances, PortCommands ports,
			CategoryCommands categories) {
		this.state = state;
		this.appliances = appliances;
		this.ports = ports;
		this.categories = categories;
	}

	void register(CCServer server) {
		server.on(ImportDevicesCommand.class, c -> {
			List<ErrorMessage> errors = new ArrayList<>();
			List<ImportedDevice> devices = each(c.getDevices(), errors, this::device);
			List<ImportedPort> imported = each(c.getPorts(), errors, this::port);
			List<ImportedBlade> blades = each(c.getBlades(), errors, this::blade);
			List<ImportedCategory> elements = each(c.getCategories(), errors, this::category);
			List<ImportedPassword> passwords = each(c.getPasswords(), errors, this::password);
			return new ImportDevicesCommandResult(devices, imported, blades, elements, passwords, errors);
		});
	}

	/**
	 * Imports each record in turn.
	 *
	 * @return the records imported; an error for each refused one is added to errors
	 */
	@SuppressWarnings("unchecked")
	private static <T extends ImportedRecord> List<T> each(Collection<?> records, List<ErrorMessage> errors,
			Consumer<T> importer) {
		List<T> imported = new ArrayList<>();
		for (Object record : records == null ? List.of() : records) {
			try {
				importer.accept((T) record);
				imported.add((T) record);
			} catch (RuntimeException e) {
				errors.add(new ErrorMessage(((ImportedRecord) record).getLineNumber(), e.getMessage(), 1));
			}
		}
		return imported;
	}

	private void device(ImportedDevice row) {
		if ("DELETE".equals(row.getCommand())) {
			appliances.delete(key(named(row.getDeviceName())));
		} else if (row.getAppliance() == null) {
			throw new Refused("The row carries no device to add.");
		} else {
			appliances.add(row.getAppliance());
		}
	}

	private void port(ImportedPort row) {
		Supplier<Port> maker;
		if ("KVM".equalsIgnoreCase(row.getPortType())) {
			maker = RDMKVMPort::new;
		} else if ("OUTLET".equalsIgnoreCase(row.getPortType())) {
			maker = OutletPort::new;
		} else {
			throw new Refused("The server keeps no " + row.getPortType() + " ports.");
		}
		ports.configure(key(named(row.getDeviceName())), index(row.getPortNumber()), maker, row.getPortName());
	}

	private void blade(ImportedBlade row) {
		if (row instanceof ImportedDsamPort) {
			throw new Refused("The server keeps no Dsams.");
		}
		Appliance parent = named(row.getDeviceName());
		Port at = ports.find(key(parent), index(row.getPortNumber()));
		if (at == null) {
			throw new Refused("The device " + parent.getName() + " has no port " + row.getPortNumber() + ".");
		}
		Class<? extends BladeChassis> type = row instanceof ImportedKVMSwitchPort ? KVMSwitch.class : BladeChassis.class;
		BladeChassis chassis = (BladeChassis) state.appliances.values().stream()
				.filter(a -> a.getClass() == type && at.getPrimaryKey().equals(((BladeChassis) a).getConnectedTo()))
				.findFirst().orElse(null);
		if (chassis == null) {
			chassis = row instanceof ImportedKVMSwitchPort ? new KVMSwitch() : new BladeChassis();
			chassis.setName(at.getPortName() != null ? at.getPortName() : parent.getName() + "-" + row.getPortNumber());
			chassis.setApplianceTypeKey(new ApplianceTypePK(type.getName()));
			chassis.setParentAppliancePk(key(parent));
			chassis.setConnectedTo((PortPK) at.getPrimaryKey());
			appliances.add(chassis);
		}
		ports.configure(key(chassis), index(row.getBladeNumber()), BladeServerPort::new, row.getPortName());
	}

	private void category(ImportedCategory row) {
		AppliancePK device = key(named(row.getDeviceName()));
		categories.add(row.getCategoryName(), row.getElementName());
		appliances.addElement(device, new CategoryElement(row.getCategoryName(), row.getElementName()));
	}

	private void password(ImportedPassword row) {
		AppliancePK device = key(named(row.getDeviceName()));
		if (row.getUserName() == null || row.getUserName().isEmpty()) {
			throw new Refused("A user name is needed.");
		}
		state.deviceUsers.computeIfAbsent(device, k -> new HashMap<>()).put(row.getUserName(), row.getNewPassword());
	}

	private Appliance named(String name) {
		return state.appliances.values().stream().filter(a -> a.getName() != null && a.getName().equalsIgnoreCase(name))
				.findFirst().orElseThrow(() -> new Refused("No device named " + name + "."));
	}

	private static AppliancePK key(Appliance appliance) {
		return (AppliancePK) appliance.getPrimaryKey();
	}

	/** @return the index (from 0) of the port of that number (from 1) */
	private static int index(Integer number) {
		if (number == null || number.intValue() < 1) {
			throw new Refused("No port number " + number + ".");
		}
		return number.intValue() - 1;
	}
}
