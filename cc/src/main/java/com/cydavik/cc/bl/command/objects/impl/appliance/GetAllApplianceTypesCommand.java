/*
 * Carries one boolean, hideMarkedAsUserInvisible, fixed at construction; with no getter for it, it
 * reaches the server only inside the serialized command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for every device type.
 */
public class GetAllApplianceTypesCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final boolean hideMarkedAsUserInvisible;

	public GetAllApplianceTypesCommand(boolean hideMarkedAsUserInvisible) {
		this.hideMarkedAsUserInvisible = hideMarkedAsUserInvisible;
	}
}
