/*
 * Bundles a stored NOC configuration with the data to update it into one immutable command; the
 * constructor stores both without checks, and the getters return them as given.
 */
package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;
import com.cydavik.cc.bl.objects.dto.noc.NOCDataForUpdate;

/**
 * Changes a stored NOC configuration with the data for update.
 */
public class UpdateNOCConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept by reference, so later changes to the passed objects show through the getters.
	 */
	private final NOCConfiguration configuration;
	private final NOCDataForUpdate dataForUpdate;

	public UpdateNOCConfigurationCommand(NOCConfiguration configuration, NOCDataForUpdate dataForUpdate) {
		this.configuration = configuration;
		this.dataForUpdate = dataForUpdate;
	}

	public NOCConfiguration getConfiguration() {
		return configuration;
	}

	public NOCDataForUpdate getDataForUpdate() {
		return dataForUpdate;
	}
}
