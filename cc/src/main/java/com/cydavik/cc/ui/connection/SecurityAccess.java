package com.cydavik.cc.ui.connection;

/**
 * An access object that can tell whether the logged-in user may call one of its methods.
 */
public interface SecurityAccess {

	/**
	 * The name is a key each implementation registers; it need not match a Java method.
	 */
	boolean hasPermissionOverMethod(String method);
}
