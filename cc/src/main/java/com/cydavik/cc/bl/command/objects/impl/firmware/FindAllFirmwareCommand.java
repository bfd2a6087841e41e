package com.cydavik.cc.bl.command.objects.impl.firmware;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for every firmware the server holds.
 */
public class FindAllFirmwareCommand extends AbstractCommand {

	/**
	 * No fields: the class alone asks for the whole list.
	 */
	private static final long serialVersionUID = 1L;
}
