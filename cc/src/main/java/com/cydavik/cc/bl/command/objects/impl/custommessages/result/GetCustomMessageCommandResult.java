/*
 * Carries one CustomMessageConfiguration back as a command result, held in a final field set only
 * by the constructor.
 */
package com.cydavik.cc.bl.command.objects.impl.custommessages.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.custommessages.CustomMessageConfiguration;

/**
 * The answer to GetCustomMessageCommand: the message asked for.
 */
public class GetCustomMessageCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final CustomMessageConfiguration configuration;

	public GetCustomMessageCommandResult(CustomMessageConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Returns the stored object itself, not a copy, so changes to it reach every holder.
	 */
	public CustomMessageConfiguration getConfiguration() {
		return configuration;
	}
}
