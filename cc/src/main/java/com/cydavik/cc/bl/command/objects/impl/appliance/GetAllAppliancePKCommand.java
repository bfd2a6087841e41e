package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for every device, with the keys of those the user may view and control.
 */
public class GetAllAppliancePKCommand extends AbstractCommand {

	/**
	 * Needs no fields: the user whose rights apply comes from the session.
	 */
	private static final long serialVersionUID = 1L;
}
