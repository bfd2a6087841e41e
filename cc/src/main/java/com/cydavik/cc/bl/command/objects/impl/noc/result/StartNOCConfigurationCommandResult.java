/*
 * Immutable result that carries the started NOC configuration back; the getter returns the very
 * object passed to the constructor, with no copy and no null check.
 */
package com.cydavik.cc.bl.command.objects.impl.noc.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;

/**
 * The started NOC configuration, with the key the server gave it.
 */
public class StartNOCConfigurationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final NOCConfiguration configuration;

	public StartNOCConfigurationCommandResult(NOCConfiguration configuration) {
		this.configuration = configuration;
	}

	public NOCConfiguration getConfiguration() {
		return configuration;
	}
}
