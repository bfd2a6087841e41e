package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A server whose power the server controls through IPMI, logging in with a user and password.
 */
public class IPMIServer extends NetworkManageable {

	/**
	 * Adds nothing to NetworkManageable; the class alone marks the type.
	 */
	private static final long serialVersionUID = 1L;
}
