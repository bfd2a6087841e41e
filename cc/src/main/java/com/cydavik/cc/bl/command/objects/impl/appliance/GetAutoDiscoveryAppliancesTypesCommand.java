package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the device types a discovery can find.
 */
public class GetAutoDiscoveryAppliancesTypesCommand extends AbstractCommand {

	/**
	 * Carries only the session; the answer lists types, not devices.
	 */
	private static final long serialVersionUID = 1L;
}
