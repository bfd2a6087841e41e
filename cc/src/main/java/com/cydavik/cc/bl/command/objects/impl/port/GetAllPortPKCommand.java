package com.cydavik.cc.bl.command.objects.impl.port;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the configured ports the user may see and control, with the ports themselves.
 */
public class GetAllPortPKCommand extends AbstractCommand {

	/**
	 * Fieldless, so every instance makes the same request.
	 */
	private static final long serialVersionUID = 1L;
}
