package com.cydavik.cc.bl.command.objects.impl.category;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the categories that apply to devices, each with its elements.
 */
public class GetAllCategoriesWithElementsCommand extends AbstractCommand {

	/**
	 * Takes no parameters; nothing narrows the request beyond the command type.
	 */
	private static final long serialVersionUID = 1L;
}
