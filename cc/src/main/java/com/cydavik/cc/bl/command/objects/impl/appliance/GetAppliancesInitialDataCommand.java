package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for what the device list starts from.
 */
public class GetAppliancesInitialDataCommand extends AbstractCommand {

	/**
	 * Carries only the session; the answer holds what the device list opens with.
	 */
	private static final long serialVersionUID = 1L;
}
