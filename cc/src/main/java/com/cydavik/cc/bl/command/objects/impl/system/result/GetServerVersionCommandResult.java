/*
 * Carries one version string, set once by the constructor into a final field and returned
 * unchanged by getVersion; a null value passes through unchecked.
 */
package com.cydavik.cc.bl.command.objects.impl.system.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The version of the server's software.
 */
public class GetServerVersionCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String version;

	public GetServerVersionCommandResult(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
