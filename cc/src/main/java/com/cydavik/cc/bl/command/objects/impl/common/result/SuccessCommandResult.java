package com.cydavik.cc.bl.command.objects.impl.common.result;

import com.cydavik.cc.bl.command.objects.CommandResult;

/**
 * The answer to a command that succeeded and has nothing to return.
 */
public class SuccessCommandResult extends CommandResult {

	/**
	 * No fields: success alone is the whole answer.
	 */
	private static final long serialVersionUID = 1L;
}
