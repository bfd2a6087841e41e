/*
 * Returns the service accounts as a typed list of ServiceAccountEntry, unlike the raw collections
 * other results use; the list reference is stored and returned unchanged, not copied.
 */
package com.cydavik.cc.bl.command.objects.impl.serviceaccounts.result;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.objects.persistable.serviceaccounts.ServiceAccountEntry;

import java.util.List;

/**
 * The service accounts.
 */
public class GetAllServiceAccountsCommandResult extends CommandResult {

	private static final long serialVersionUID = 1L;

	private final List<ServiceAccountEntry> serviceAccounts;

	public GetAllServiceAccountsCommandResult(List<ServiceAccountEntry> serviceAccounts) {
		this.serviceAccounts = serviceAccounts;
	}

	public List<ServiceAccountEntry> getServiceAccounts() {
		return serviceAccounts;
	}
}
