package com.cydavik.cc.bl.command.objects.impl.appliance;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks which device versions work with which.
 */
public class GetCrossProductCompabilityMatrixCommand extends AbstractCommand {

	/**
	 * Takes no devices: the answer covers every pairing of versions.
	 */
	private static final long serialVersionUID = 1L;
}
