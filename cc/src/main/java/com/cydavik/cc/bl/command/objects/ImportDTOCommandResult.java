package com.cydavik.cc.bl.command.objects;

import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;

import java.util.List;

/**
 * Base of the results of an import: what was imported, and the errors met on the way.
 */
public abstract class ImportDTOCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected so subclasses can fill it; nothing here sets it, so it may be null.
	 */
	protected List<ErrorMessage> errors;

	public List<ErrorMessage> getErrors() {
		return errors;
	}
}
