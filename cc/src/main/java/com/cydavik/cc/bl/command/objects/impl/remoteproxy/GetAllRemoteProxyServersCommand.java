package com.cydavik.cc.bl.command.objects.impl.remoteproxy;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the remote proxy servers of one appliance class.
 */
public class GetAllRemoteProxyServersCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String className;

	/**
	 * A plain string; nothing here checks that it names an appliance class.
	 */
	public GetAllRemoteProxyServersCommand(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
}
