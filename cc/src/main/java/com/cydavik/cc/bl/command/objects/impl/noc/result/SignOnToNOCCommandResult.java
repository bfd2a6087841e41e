package com.cydavik.cc.bl.command.objects.impl.noc.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The URL that signs the user on to the NOC.
 */
public class SignOnToNOCCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final String nocURL;

	/**
	 * Kept as a String rather than a URL, so nothing checks that it is well formed.
	 */
	public SignOnToNOCCommandResult(String nocURL) {
		this.nocURL = nocURL;
	}

	public String getNocURL() {
		return nocURL;
	}
}
