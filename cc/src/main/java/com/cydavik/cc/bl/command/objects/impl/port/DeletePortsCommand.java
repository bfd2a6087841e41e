package com.cydavik.cc.bl.command.objects.impl.port;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

import java.util.Collection;

/**
 * Takes configured ports of these devices out of the configuration; they stay on their devices as
 * inactive ports.
 */
public class DeletePortsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * These are two independent raw collections; nothing here checks that each port key belongs to
	 * one of the listed devices.
	 */
	private final Collection appliancePKs;
	private final Collection portPKs;

	/**
	 * @param appliancePKs the AppliancePKs of the devices the ports are on
	 * @param portPKs the PortPKs of the ports
	 */
	public DeletePortsCommand(Collection appliancePKs, Collection portPKs) {
		this.appliancePKs = appliancePKs;
		this.portPKs = portPKs;
	}

	public Collection getAppliancePKs() {
		return appliancePKs;
	}

	public Collection getPortPKs() {
		return portPKs;
	}
}
