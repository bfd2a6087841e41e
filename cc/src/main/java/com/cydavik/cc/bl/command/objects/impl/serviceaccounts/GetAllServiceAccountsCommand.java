/*
 * Carries no data; its type alone tells the server what to return.
 */
package com.cydavik.cc.bl.command.objects.impl.serviceaccounts;

import com.cydavik.cc.bl.command.objects.AbstractCommand;

/**
 * Asks for the service accounts.
 */
public class GetAllServiceAccountsCommand extends AbstractCommand {

	private static final long serialVersionUID = 1L;
}
