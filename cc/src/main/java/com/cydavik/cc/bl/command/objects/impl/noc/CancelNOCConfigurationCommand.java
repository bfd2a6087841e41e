/*
 * Carries the whole NOCConfiguration to drop, not just its key, unlike
 * DeleteNOCConfigurationCommand, which takes a NOCConfigurationPK for a stored one.
 */
package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;

/**
 * Drops a started NOC configuration that was not inserted.
 */
public class CancelNOCConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NOCConfiguration configuration;

	/**
	 * Stored as given, with no null check.
	 */
	public CancelNOCConfigurationCommand(NOCConfiguration configuration) {
		this.configuration = configuration;
	}

	public NOCConfiguration getConfiguration() {
		return configuration;
	}
}
