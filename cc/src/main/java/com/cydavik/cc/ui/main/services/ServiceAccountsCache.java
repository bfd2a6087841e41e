package com.cydavik.cc.ui.main.services;

import com.cydavik.cc.bl.objects.persistable.serviceaccounts.ServiceAccountEntry;
import com.cydavik.cc.ui.CCContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The service accounts the server holds, as the client last read them.
 */
public class ServiceAccountsCache {

	private final CCContext ctx;
	private List<ServiceAccountEntry> lstAll = new ArrayList<ServiceAccountEntry>();

	public ServiceAccountsCache(CCContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Reads the service accounts from the server again; when the server refuses, the last ones
	 * read are kept.
	 *
	 * @return a new list of them, for the caller to change
	 */
	public synchronized List<ServiceAccountEntry> getNewInstanceLstAll() {
		// The server is asked on every call. The instance lock makes concurrent callers wait for
		// one another.
		List<ServiceAccountEntry> read = ctx.getAccess().getServiceAccountAccess().getAllServiceAccounts();
		if (read != null) {
			// The kept list is a copy, so this cache owns its own list apart from the one the
			// server access handed back.
			lstAll = new ArrayList<ServiceAccountEntry>(read);
		}
		// A second copy, so changes the caller makes never reach the kept list.
		return new ArrayList<ServiceAccountEntry>(lstAll);
	}
}
