package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the IP access control list the server applies to connecting clients.
 */
public class GetAccessControlListCommand extends AbstractCommand {

	/**
	 * Holds no data; sending it is the whole request.
	 */
	private static final long serialVersionUID = 1L;
}
