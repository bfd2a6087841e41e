package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the devices of one type (the appliance class name), optionally after
 * synchronizing their firmware versions.
 */
public class GetApplianceByDeviceTypeCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String className;

	/**
	 * False unless setSynchronizeFirmware(true) is called; true synchronizes firmware versions
	 * before the devices are returned.
	 */
	private boolean synchronizeFirmware;

	public GetApplianceByDeviceTypeCommand(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setSynchronizeFirmware(boolean synchronizeFirmware) {
		this.synchronizeFirmware = synchronizeFirmware;
	}
}
