/*
 * Carries one boolean, hideMarkedAsUserInvisible, fixed at construction; the class offers no
 * getter for it, so it reaches the server only inside the serialized command.
 */
package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the keys of every device type.
 */
public class GetAllApplianceTypePKCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final boolean hideMarkedAsUserInvisible;

	public GetAllApplianceTypePKCommand(boolean hideMarkedAsUserInvisible) {
		this.hideMarkedAsUserInvisible = hideMarkedAsUserInvisible;
	}
}
