/*
 * Carries the whole NOCConfiguration to store, the same type CancelNOCConfigurationCommand
 * carries, so one started configuration can go to either command.
 */
package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;

/**
 * Stores a started NOC configuration.
 */
public class InsertNOCConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NOCConfiguration configuration;

	/**
	 * Stored by reference, unchecked.
	 */
	public InsertNOCConfigurationCommand(NOCConfiguration configuration) {
		this.configuration = configuration;
	}

	public NOCConfiguration getConfiguration() {
		return configuration;
	}
}
