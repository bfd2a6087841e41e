package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the name, type, model and version of every device.
 */
public class GetAllAppliancesInfoCommand extends AbstractCommand {

	/**
	 * Covers every device; GetApplianceInfoCommand asks the same for one.
	 */
	private static final long serialVersionUID = 1L;
}
