package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * An interface that reaches its node over the network rather than through a device port; it may
 * log in with a service account.
 */
public class InBandInterface extends Interface {

	private static final long serialVersionUID = 1L;

	/**
	 * The flag and the name are set apart. The flag may be true while the name is still null, and
	 * nothing here ties the two together.
	 */
	private boolean serviceAccountSelected;
	private String serviceAccountName;

	/**
	 * @return whether it logs in with the service account named by getServiceAccountName
	 */
	public boolean isServiceAccountSelected() {
		return serviceAccountSelected;
	}

	public void setServiceAccountSelected(boolean serviceAccountSelected) {
		this.serviceAccountSelected = serviceAccountSelected;
	}

	/**
	 * @return the name of its service account, or null
	 */
	public String getServiceAccountName() {
		return serviceAccountName;
	}

	public void setServiceAccountName(String serviceAccountName) {
		this.serviceAccountName = serviceAccountName;
	}
}
