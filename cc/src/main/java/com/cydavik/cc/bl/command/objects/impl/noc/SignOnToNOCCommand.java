package com.cydavik.cc.bl.command.objects.impl.noc;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.noc.pk.NOCConfigurationPK;

/**
 * Asks for the URL that signs a user on to the NOC of a stored configuration.
 */
public class SignOnToNOCCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final NOCConfigurationPK configurationPK;
	private final String username;

	/**
	 * The configuration key goes first and the user name second. The returned URL signs this user
	 * on to that configuration's NOC.
	 */
	public SignOnToNOCCommand(NOCConfigurationPK configurationPK, String username) {
		this.configurationPK = configurationPK;
		this.username = username;
	}

	public NOCConfigurationPK getConfigurationPK() {
		return configurationPK;
	}

	public String getUsername() {
		return username;
	}
}
