package com.cydavik.cc.bl.command.objects.impl.config.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The values of the configuration entries asked for, by key; an entry the server does not hold
 * is left out.
 */
public class GetConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Keys missing from this map were not found on the server. The map is held as passed, so later
	 * changes show through the getter.
	 */
	private final Map<String, String> configuration;

	public GetConfigurationCommandResult(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	public Map<String, String> getConfiguration() {
		return configuration;
	}
}
