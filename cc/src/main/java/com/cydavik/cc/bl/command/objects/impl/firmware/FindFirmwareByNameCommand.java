/*
 * Holds the name to look up as a final String; the lookup itself happens wherever this command is
 * handled, not here.
 */
package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the firmware of a name.
 */
public class FindFirmwareByNameCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final String name;

	public FindFirmwareByNameCommand(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
