/*
 * Answers a single-application query as a command result by holding one Application, stored
 * without a null check and returned unchanged from getApplication.
 */
package com.cydavik.cc.bl.command.objects.impl.application.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.application.Application;

/**
 * One access application.
 */
public class GetApplicationCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final Application application;

	public GetApplicationCommandResult(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}
}
