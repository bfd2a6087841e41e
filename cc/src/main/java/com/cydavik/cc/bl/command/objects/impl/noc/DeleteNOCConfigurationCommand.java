/*
 * Carries only the NOCConfigurationPK of the configuration to delete, the same key type
 * GetNOCConfigurationCommand reads by; it is final and set once.
 */
package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.pk.NOCConfigurationPK;

/**
 * Deletes a stored NOC configuration.
 */
public class DeleteNOCConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NOCConfigurationPK configurationPK;

	/**
	 * Not checked for null.
	 */
	public DeleteNOCConfigurationCommand(NOCConfigurationPK configurationPK) {
		this.configurationPK = configurationPK;
	}

	public NOCConfigurationPK getConfigurationPK() {
		return configurationPK;
	}
}
