package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the CA certificates trusted for client-certificate login, with the settings of that
 * login.
 */
public class GetCertAuthCAListCommand extends AbstractCommand {

	/**
	 * No fields; its type alone asks for the list and the settings.
	 */
	private static final long serialVersionUID = 1L;
}
