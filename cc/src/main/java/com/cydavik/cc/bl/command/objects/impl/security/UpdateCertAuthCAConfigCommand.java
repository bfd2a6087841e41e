package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.HashMap;

/**
 * Stores the settings of client-certificate login (the CERTAUTH_* keys of ClientCertAuthPane,
 * values as text); keys not given keep their values.
 */
public class UpdateCertAuthCAConfigCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw HashMap kept by reference; a key absent from it keeps its stored value.
	 */
	private final HashMap settings;

	public UpdateCertAuthCAConfigCommand(HashMap settings) {
		this.settings = settings;
	}

	public HashMap getSettings() {
		return settings;
	}
}
