package com.cydavik.cc.bl.command.objects.impl.security;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks when the server synchronizes with AD.
 */
public class GetADConfigurationSynchronizationTimeCommand extends AbstractCommand {

	/**
	 * No fields; the command's type alone carries the request.
	 */
	private static final long serialVersionUID = 1L;
}
