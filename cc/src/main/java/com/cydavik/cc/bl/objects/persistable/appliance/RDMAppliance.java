package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion device. Its access is "*" when users may also reach it directly, without the
 * server, and "-" when they may not.
 */
public class RDMAppliance extends NetworkManageable {

	private static final long serialVersionUID = 1L;

	private String access;

	public String getAccess() {
		return access;
	}

	public void setAccess(String access) {
		// Any string is stored, null included, not only "*" or "-".
		this.access = access;
	}
}
