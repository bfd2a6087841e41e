package com.cydavik.cc.bl.command.objects.impl.user.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

import java.util.Map;

/**
 * The remote backup settings the user keeps as defaults, by name (remote_backup_host, ...).
 */
public class GetDefaultBackupSettingsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * The keys are setting names; the map is kept and returned as given, without a copy.
	 */
	private final Map<String, String> settings;

	public GetDefaultBackupSettingsCommandResult(Map<String, String> settings) {
		this.settings = settings;
	}

	public Map<String, String> getSettings() {
		return settings;
	}
}
