/*
 * Part of the stand-in for the management server (stubs/cc-server): answers the commands that
 * FirmwareAccess sends, from what it keeps in memory.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.appliance.ParallelUpgradeApplianceFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.AddFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.DeleteFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindAllFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindFirmwareByNameCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FindFirmwareByPKCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.FirmwareExistCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GenerateFirmwareFromXMLCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GetAllFirmwareForApplianceTypeCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.GetAllFirmwaresForApplianceCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.IsNewFirmwareCommand;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.AddFirmwareCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindAllFirmwareCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindFirmwareByNameCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FindFirmwareByPKCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.FirmwareExistCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GenerateFirmwareFromXMLCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GetAllFirmwareForApplianceTypeCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.GetAllFirmwaresForApplianceCommandResult;
import com.cydavik.cc.bl.command.objects.impl.firmware.result.IsNewFirmwareCommandResult;
import com.cydavik.cc.bl.file.objects.RFPFileResult;
import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.bl.objects.persistable.firmware.pk.FirmwarePK;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class FirmwareCommands {

	/** The metadata a firmware file names: as attributes of the root element (RFP) or as properties (TAR). */
	private static final String[] META_KEYS = { "name", "version", "deviceType" };

	private final ServerState state;
	private final Map<FirmwarePK, Firmware> firmwares = new ConcurrentHashMap<>();

	FirmwareCommands(ServerState state) {
		this.state = state;
	}

	void register(CCServer server) {
		server.on(AddFirmwareCommand.class, this::add);
		server.on(FindAllFirmwareCommand.class, cmd -> new FindAllFirmwareCommandResult(matching(null)));
		server.on(FindFirmwareByPKCommand.class, cmd -> {
			Firmware firmware = firmwares.get(cmd.getFirmwarePk());
			return firmware == null ? unknown(cmd.getFirmwarePk()) : new FindFirmwareByPKCommandResult(firmware);
		});
		server.on(FindFirmwareByNameCommand.class, cmd -> new FindFirmwareByNameCommandResult(firmwares.values().stream()
				.filter(f -> f.getName().equals(cmd.getName())).findFirst().orElse(null)));
		server.on(FirmwareExistCommand.class, cmd -> new FirmwareExistCommandResult(
				exists(cmd.getApplianceType(), cmd.getVersion())));
		server.on(IsNewFirmwareCommand.class, cmd -> new IsNewFirmwareCommandResult(matching(cmd.getDeviceClass()).stream()
				.allMatch(f -> Float.parseFloat(f.getVersion()) < cmd.getVersion())));
		server.on(DeleteFirmwareCommand.class, cmd -> {
			Firmware firmware = firmwares.remove(cmd.getFirmwarePk());
			if (firmware == null) {
				return unknown(cmd.getFirmwarePk());
			}
			state.files.remove(firmware.getFileName());
			return new SuccessCommandResult();
		});
		server.on(GetAllFirmwareForApplianceTypeCommand.class, cmd -> new GetAllFirmwareForApplianceTypeCommandResult(
				matching(typeOf(cmd.getAppliance()))));
		server.on(GetAllFirmwaresForApplianceCommand.class, cmd -> {
			Appliance appliance = state.appliances.get(cmd.getAppliancePk());
			return appliance == null ? new ErrorCommandResult("Unknown appliance: " + cmd.getAppliancePk())
					: new GetAllFirmwaresForApplianceCommandResult(matching(typeOf(appliance)));
		});
		server.on(GenerateFirmwareFromXMLCommand.class, this::generate);
		server.on(ParallelUpgradeApplianceFirmwareCommand.class, this::upgrade);
	}

	private CommandResult add(AddFirmwareCommand cmd) {
		Firmware firmware = cmd.getFirmware();
		UploadFile file = cmd.getUploadFile();
		if (file == null || file.getContent() == null) {
			return new ErrorCommandResult("No firmware file was uploaded.");
		}
		if (exists(firmware.getDeviceType(), firmware.getVersion())) {
			return new ErrorCommandResult("Firmware version " + firmware.getVersion() + " for "
					+ firmware.getDeviceType() + " exists already.");
		}
		long id = state.nextId();
		FirmwarePK pk = new FirmwarePK(id);
		firmware.setPrimaryKey(pk);
		firmware.setFileName("firmware/" + id + "/" + file.getFileName());
		state.files.put(firmware.getFileName(), file.getContent());
		firmwares.put(pk, firmware);
		return new AddFirmwareCommandResult(pk);
	}

	private CommandResult generate(GenerateFirmwareFromXMLCommand cmd) {
		Properties meta = new Properties();
		try {
			if (cmd.fwtype == GenerateFirmwareFromXMLCommand.FWType.TAR) {
				meta.load(new ByteArrayInputStream(cmd.getData()));
			} else {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				DocumentBuilder builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new DefaultHandler());
				Element root = builder.parse(new ByteArrayInputStream(cmd.getData())).getDocumentElement();
				for (String key : META_KEYS) {
					if (root.hasAttribute(key)) {
						meta.setProperty(key, root.getAttribute(key));
					}
				}
			}
		} catch (IOException | ParserConfigurationException | SAXException e) {
			return new ErrorCommandResult("Unreadable firmware metadata: " + e.getMessage());
		}
		for (String key : META_KEYS) {
			if (meta.getProperty(key, "").trim().isEmpty()) {
				return new ErrorCommandResult("The firmware metadata names no " + key + ".");
			}
		}
		Firmware firmware = new Firmware();
		firmware.setName(meta.getProperty("name").trim());
		firmware.setVersion(meta.getProperty("version").trim());
		firmware.setDeviceType(meta.getProperty("deviceType").trim());
		return new GenerateFirmwareFromXMLCommandResult(new RFPFileResult(firmware));
	}

	/** Sets the device's firmware version; the stand-in talks to no device. */
	private CommandResult upgrade(ParallelUpgradeApplianceFirmwareCommand cmd) {
		Appliance appliance = state.appliances.get(cmd.getAppliancePk());
		Firmware firmware = firmwares.get(cmd.getFirmwarePk());
		if (appliance == null) {
			return new ErrorCommandResult("Unknown appliance: " + cmd.getAppliancePk());
		}
		if (firmware == null) {
			return unknown(cmd.getFirmwarePk());
		}
		if (!firmware.getDeviceType().equals(typeOf(appliance))) {
			return new ErrorCommandResult("Firmware " + firmware.getName() + " is not for " + typeOf(appliance) + ".");
		}
		appliance.setFirmwareVersion(firmware.getVersion());
		return new SuccessCommandResult();
	}

	private boolean exists(String deviceType, String version) {
		return matching(deviceType).stream().anyMatch(f -> f.getVersion().equals(version));
	}

	/** The firmware held for a device type, or all of it when the type is null. */
	private List<Firmware> matching(String deviceType) {
		return firmwares.values().stream().filter(f -> deviceType == null || deviceType.equals(f.getDeviceType()))
				.sorted(Comparator.comparing(f -> ((FirmwarePK) f.getPrimaryKey()).getId()))
				.collect(Collectors.toList());
	}

	/** An appliance's type: the name its type key holds, else its class name. */
	private static String typeOf(Appliance appliance) {
		return appliance.getApplianceTypeKey() != null ? appliance.getApplianceTypeKey().getId() : appliance.getClass().getName();
	}

	private static ErrorCommandResult unknown(FirmwarePK pk) {
		return new ErrorCommandResult("Unknown firmware: " + pk);
	}
}
