package com.cydavik.cc.bl.command.objects.impl.config;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.List;

/**
 * Asks for the values of the named configuration entries.
 */
public class GetConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Values are asked for by these keys; a null or empty list is not rejected here.
	 */
	private final List<String> keys;

	public GetConfigurationCommand(List<String> keys) {
		this.keys = keys;
	}

	public List<String> getKeys() {
		return keys;
	}
}
