/*
 * Requests one access application as a command object, identified by an ApplicationPK that is set
 * at construction and read back through getApplicationPK; null is not rejected.
 */
package com.cydavik.cc.bl.command.objects.impl.application;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;

/**
 * Asks for one access application.
 */
public class GetApplicationCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;

	private final ApplicationPK applicationPK;

	public GetApplicationCommand(ApplicationPK applicationPK) {
		this.applicationPK = applicationPK;
	}

	public ApplicationPK getApplicationPK() {
		return applicationPK;
	}
}
