/*
 * A command object holding one map of configuration keys to the values to set; it does no work
 * itself and only hands the map on.
 */
package com.cydavik.cc.bl.command.objects.impl.config;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Map;

/**
 * Sets configuration entries: each key to its value.
 */
public class SetConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> configuration;

	public SetConfigurationCommand(Map<String, String> configuration) {
		this.configuration = configuration;
	}

	public Map<String, String> getConfiguration() {
		return configuration;
	}
}
