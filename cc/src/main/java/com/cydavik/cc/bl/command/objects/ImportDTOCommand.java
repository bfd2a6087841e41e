package com.cydavik.cc.bl.command.objects;

/**
 * Base of the commands that carry imported data to the server.
 */
public abstract class ImportDTOCommand extends AbstractCommand {

	/**
	 * Import commands take their session from AbstractCommand; subclasses add only their data.
	 */
	private static final long serialVersionUID = 1L;
}
