package com.cydavik.cc.bl.objects.persistable.serviceaccounts;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;

/**
 * A service account: a login the server's interfaces use on their nodes, known by its name.
 */
public class ServiceAccountEntry extends PersistableObject {

	private static final long serialVersionUID = 1L;

	/**
	 * InBandInterface holds this name as a separate string, so renaming here does not carry over
	 * to it.
	 */
	private String serviceAccountName;

	public String getServiceAccountName() {
		return serviceAccountName;
	}

	public void setServiceAccountName(String serviceAccountName) {
		this.serviceAccountName = serviceAccountName;
	}
}
