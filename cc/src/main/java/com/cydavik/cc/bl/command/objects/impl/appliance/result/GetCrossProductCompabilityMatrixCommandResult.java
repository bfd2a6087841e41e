package com.cydavik.cc.bl.command.objects.impl.appliance.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * Which device versions work with which.
 */
public class GetCrossProductCompabilityMatrixCommandResult extends CommandResult {

	/**
	 * Declares no fields; nothing beyond the base class travels with it.
	 */
	private static final long serialVersionUID = 1L;
}
