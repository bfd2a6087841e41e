/*
 * Part of the stand-in for the management server (stubs/cc-server): holds the server's heartbeat
 * and device settings and its named configuration entries, and answers the commands that
 * ConfigurationAccess sends about them and about its licences, of which it has none installed.
 * Entries other areas keep (secure mode, client-certificate login) are read through it as well.
 */
package com.cydavik.stub.server;

import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.GetConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.config.GetDeviceSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.config.GetHeartbeatSettingsCommand;
import com.cydavik.cc.bl.command.objects.impl.config.GetLicenseSummaryCommand;
import com.cydavik.cc.bl.command.objects.impl.config.SetConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.config.result.GetConfigurationCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.result.GetDeviceSettingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.result.GetHeartbeatSettingsCommandResult;
import com.cydavik.cc.bl.command.objects.impl.config.result.GetLicenseSummaryCommandResult;
import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.configuration.license.LicenseSummaryDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class ConfigurationCommands {

	/** Heartbeats in milliseconds: a new device's, the least and most a device may have, the server's own. */
	private HeartbeatSettings heartbeat = new HeartbeatSettings(60000, 30000, 600000, 60000);
	/** The default discovery TCP port by device type name; none unless given. */
	private final Map<String, Integer> discoveryPorts = new LinkedHashMap<>();
	private final Map<String, String> configuration = new HashMap<>();
	/** The entries other areas keep; theirs stand before the ones set here. */
	private final List<Supplier<Map<?, ?>>> shared = new ArrayList<>();

	void register(CCServer server) {
		server.on(GetHeartbeatSettingsCommand.class, cmd -> {
			synchronized (this) {
				return new GetHeartbeatSettingsCommandResult(heartbeat);
			}
		});
		server.on(GetDeviceSettingsCommand.class, cmd -> {
			synchronized (this) {
				return new GetDeviceSettingsCommandResult(new DeviceSettings(new LinkedHashMap<>(discoveryPorts)));
			}
		});
		// No licence is installed on the stand-in, and none can be.
		server.on(GetLicenseSummaryCommand.class, cmd -> new GetLicenseSummaryCommandResult(new LicenseSummaryDTO(false)));
		server.on(GetConfigurationCommand.class, cmd -> {
			synchronized (this) {
				Map<String, String> values = new HashMap<>();
				for (String key : cmd.getKeys()) {
					String value = getConfiguration(key);
					if (value != null) {
						values.put(key, value);
					}
				}
				return new GetConfigurationCommandResult(values);
			}
		});
		server.on(SetConfigurationCommand.class, cmd -> {
			synchronized (this) {
				configuration.putAll(cmd.getConfiguration());
				return new SuccessCommandResult();
			}
		});
	}

	public synchronized void setHeartbeatSettings(HeartbeatSettings heartbeat) {
		this.heartbeat = heartbeat;
	}

	/**
	 * @param typeName the name of a device type
	 */
	public synchronized void setDefaultDiscoveryPort(String typeName, int port) {
		discoveryPorts.put(typeName, port);
	}

	public synchronized void setConfiguration(String key, String value) {
		configuration.put(key, value);
	}

	/**
	 * @return the entry an area sharing its entries keeps, else the one set here, else null
	 */
	public synchronized String getConfiguration(String key) {
		for (Supplier<Map<?, ?>> entries : shared) {
			Object value = entries.get().get(key);
			if (value != null) {
				return String.valueOf(value);
			}
		}
		return configuration.get(key);
	}

	/**
	 * Reads the entries of another area, as it holds them when asked, along with these.
	 */
	synchronized void share(Supplier<Map<?, ?>> entries) {
		shared.add(entries);
	}
}
