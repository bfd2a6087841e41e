package com.cydavik.cc.bl.command.objects.impl.custommessages;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.custommessages.CustomMessageConfiguration;

/**
 * Stores a custom message under the key it carries, in place of the message stored there.
 */
public class UpdateCustomMessageCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The key inside this configuration picks which stored message is overwritten. The
	 * configuration is held as passed, not copied.
	 */
	private final CustomMessageConfiguration configuration;

	public UpdateCustomMessageCommand(CustomMessageConfiguration configuration) {
		this.configuration = configuration;
	}

	public CustomMessageConfiguration getConfiguration() {
		return configuration;
	}
}
