package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.CommandResult;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passes the server configuration operations to Access as command objects and unwraps the typed
 * results.
 */
public class ConfigurationAccess implements SecurityAccess {

	private final static String PREFIX = "com.cydavik.cc.bl.command.objects.impl.config.";

	/** The configuration entries that hold the server's HTTP and HTTPS ports. */
	public final static String HTTP_PORT = "HTTP_PORT";
	/**
	 * These strings are sent as configuration keys, so they must match the server's entry names
	 * exactly.
	 */
	public final static String HTTPS_PORT = "HTTPS_PORT";

	private Access access;
	private Map methodToCommand;

	protected ConfigurationAccess(Access access) {
		this.access = access;
		methodToCommand = new HashMap();
		methodToCommand.put("getHeartbeatSettings", PREFIX + "GetHeartbeatSettingsCommand");
		methodToCommand.put("getDeviceSettings", PREFIX + "GetDeviceSettingsCommand");
		methodToCommand.put("getConfiguration", PREFIX + "GetConfigurationCommand");
		methodToCommand.put("setConfiguration", PREFIX + "SetConfigurationCommand");
		// This maps to GetConfigurationCommand because getHttpPortConfiguration only calls
		// getConfiguration, so both names need the same permission.
		methodToCommand.put("getHttpPortConfiguration", PREFIX + "GetConfigurationCommand");
		methodToCommand.put("getLicenseSummary", PREFIX + "GetLicenseSummaryCommand");
	}

	/**
	 * @return the heartbeat settings for devices, or null if the command failed
	 */
	public HeartbeatSettings getHeartbeatSettings() {
		access.debug.printDebug("[ConfigurationAccess][GetHeartbeatSettings]");
		CommandResult cmdRes = access.invokeCommand(new GetHeartbeatSettingsCommand());
		if (cmdRes instanceof GetHeartbeatSettingsCommandResult) {
			return ((GetHeartbeatSettingsCommandResult) cmdRes).getHeartbeatSettings();
		}
		return null;
	}

	/**
	 * @return the settings for devices, or null if the command failed
	 */
	public DeviceSettings getDeviceSettings() {
		access.debug.printDebug("[ConfigurationAccess][GetDeviceSettings]");
		CommandResult cmdRes = access.invokeCommand(new GetDeviceSettingsCommand());
		if (cmdRes instanceof GetDeviceSettingsCommandResult) {
			return ((GetDeviceSettingsCommandResult) cmdRes).getDeviceSettings();
		}
		return null;
	}

	/**
	 * @return what the licences installed on the server allow, or null if the command failed
	 */
	public LicenseSummaryDTO getLicenseSummary() {
		access.debug.printDebug("[ConfigurationAccess][GetLicenseSummary]");
		CommandResult cmdRes = access.invokeCommand(new GetLicenseSummaryCommand());
		if (cmdRes instanceof GetLicenseSummaryCommandResult) {
			return ((GetLicenseSummaryCommandResult) cmdRes).getLicenseSummary();
		}
		return null;
	}

	/**
	 * @param keys the names of the configuration entries wanted
	 * @return their values by name, without the entries the server does not hold, or null if the
	 *         command failed
	 */
	public Map getConfiguration(List keys) {
		access.debug.printDebug("[ConfigurationAccess][GetConfiguration][keys]: " + keys);
		CommandResult cmdRes = access.invokeCommand(new GetConfigurationCommand(keys));
		if (cmdRes instanceof GetConfigurationCommandResult) {
			return ((GetConfigurationCommandResult) cmdRes).getConfiguration();
		}
		return null;
	}

	/**
	 * Sets each configuration entry named to its value.
	 */
	public boolean setConfiguration(Map<String, String> configuration) {
		access.debug.printDebug("[ConfigurationAccess][SetConfiguration]: " + configuration);
		CommandResult cmdRes = access.invokeCommand(new SetConfigurationCommand(configuration));
		// Only SuccessCommandResult counts. Any other result, a refusal included, gives false, and
		// the caller cannot tell which entries were set.
		if (cmdRes instanceof SuccessCommandResult) {
			return true;
		}
		return false;
	}

	/**
	 * @return the HTTP_PORT and HTTPS_PORT entries the server holds, or null if the command failed
	 */
	public Map getHttpPortConfiguration() {
		// If the server holds only HTTP_PORT, the map has that one entry, so callers must handle a
		// missing HTTPS_PORT. Arrays.asList gives a fixed-size list, so nothing may add to it.
		return getConfiguration(Arrays.asList(HTTP_PORT, HTTPS_PORT));
	}

	/**
	 * Unmapped names give false rather than an exception.
	 */
	public boolean hasPermissionOverMethod(String method) {
		String claz = (String) methodToCommand.get(method);
		if (claz == null) return false;
		return access.hasPermission(claz);
	}
}
