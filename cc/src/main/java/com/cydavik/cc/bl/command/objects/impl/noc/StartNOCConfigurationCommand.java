package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.NOCConfiguration;

/**
 * Starts setting up a NOC configuration: the server gives it a key and holds it until it is inserted or cancelled.
 */
public class StartNOCConfigurationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The server gives this configuration its key and holds it. Finish with
	 * InsertNOCConfigurationCommand or CancelNOCConfigurationCommand.
	 */
	private final NOCConfiguration configuration;

	public StartNOCConfigurationCommand(NOCConfiguration configuration) {
		this.configuration = configuration;
	}

	public NOCConfiguration getConfiguration() {
		return configuration;
	}
}
