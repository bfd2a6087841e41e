package com.cydavik.cc.bl.command.objects.impl.config;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks what the licences installed on the server allow.
 */
public class GetLicenseSummaryCommand extends AbstractCommand {

	/**
	 * Carries no fields; the command type alone is the request.
	 */
	private static final long serialVersionUID = 1L;
}
