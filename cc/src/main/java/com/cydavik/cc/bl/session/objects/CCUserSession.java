package com.cydavik.cc.bl.session.objects;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * An open session: its id, its user, and the command classes the user may run ("*" for all).
 */
public class CCUserSession implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String ALL_PERMISSIONS = "*";
	/** The command group of the users who may run every command. */
	public static final String FULL_ADMINISTRATIVE_RIGHTS = "Full Administrative Rights";

	private final CCUserSessionID sessionID;
	private final CCLoginID loginID;
	private final Set<String> permissions;
	/** Whether the server takes IPv6 addresses; this server's sessions run with IPv4 only. */
	private final boolean ipv6Enabled = false;
	/** Whether the server resolves host names given as device addresses; this server does not. */
	private final boolean dnsEnabled = false;

	public CCUserSession(CCUserSessionID sessionID, CCLoginID loginID, Set<String> permissions) {
		this.sessionID = sessionID;
		this.loginID = loginID;
		// The set is kept as given, not copied, so later changes to it change the permissions. A
		// null set makes hasPermission throw.
		this.permissions = permissions;
	}

	public CCUserSessionID getSessionID() {
		return sessionID;
	}

	public CCLoginID getLoginID() {
		return loginID;
	}

	/**
	 * Always false. ValidationUtils.validateAddress still accepts IPv6 whatever this flag says.
	 */
	public boolean isIpv6Enabled() {
		return ipv6Enabled;
	}

	public boolean getDnsEnabled() {
		return dnsEnabled;
	}

	/**
	 * @param commandClassName the fully qualified name of a command class
	 */
	public boolean hasPermission(String commandClassName) {
		// "*" grants every command class. Otherwise the exact name must be in the set; a prefix or
		// package does not match.
		return permissions.contains(ALL_PERMISSIONS) || permissions.contains(commandClassName);
	}

	/**
	 * @return the names of the command groups the user is in: full administrative rights for a
	 *         user who may run every command, else none
	 */
	public Collection<String> getCommandGroupNames() {
		// Only the full-rights group is ever reported; no other groups are tracked here.
		return permissions.contains(ALL_PERMISSIONS) ? Collections.singleton(FULL_ADMINISTRATIVE_RIGHTS)
				: Collections.<String>emptySet();
	}
}
