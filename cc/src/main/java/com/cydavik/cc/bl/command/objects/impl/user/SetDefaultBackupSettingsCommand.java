package com.cydavik.cc.bl.command.objects.impl.user;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Map;

/**
 * Keeps these remote backup settings, by name, as the user's defaults.
 */
public class SetDefaultBackupSettingsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final Map<String, String> settings;

	public SetDefaultBackupSettingsCommand(Map<String, String> settings) {
		// The map is kept as given, not copied, so later changes by the caller travel with the
		// command.
		this.settings = settings;
	}

	public Map<String, String> getSettings() {
		return settings;
	}
}
