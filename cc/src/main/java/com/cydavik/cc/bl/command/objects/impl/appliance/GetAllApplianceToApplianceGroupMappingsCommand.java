package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks which device group each device is in.
 */
public class GetAllApplianceToApplianceGroupMappingsCommand extends AbstractCommand {

	/**
	 * Carries only the session; the answer covers every device.
	 */
	private static final long serialVersionUID = 1L;
}
