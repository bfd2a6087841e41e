package com.cydavik.cc.bl.command.objects.impl.session;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Opens a session for a user; the only command sent without one.
 */
public class LoginCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String username;
	/**
	 * Held as a plain String, so it is part of the command's serialized form.
	 */
	private final String password;

	public LoginCommand(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
