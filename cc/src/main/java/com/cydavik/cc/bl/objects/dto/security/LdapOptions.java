package com.cydavik.cc.bl.objects.dto.security;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Collection;
import java.util.Map;

/**
 * The options of an LDAP module: the directory server's address and port, whether it is reached
 * over SSL, the base DN searched, and the directory's user groups the module maps, each with the
 * user names of its members.
 */
public class LdapOptions extends DTOObject {

	private static final long serialVersionUID = 1L;

	private String serverAddress;
	/**
	 * The port as text, for example "389"; it is not checked here to be a number.
	 */
	private String portNumber;
	private boolean useSSL;
	/**
	 * Searches start at this DN, for example "dc=example,dc=com".
	 */
	private String baseDN;
	/**
	 * Maps a group name to its members' user names. It is null until set and kept as given, not
	 * copied.
	 */
	private Map<String, Collection<String>> userGroups;

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public boolean isUseSSL() {
		return useSSL;
	}

	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	public String getBaseDN() {
		return baseDN;
	}

	public void setBaseDN(String baseDN) {
		this.baseDN = baseDN;
	}

	public Map<String, Collection<String>> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(Map<String, Collection<String>> userGroups) {
		this.userGroups = userGroups;
	}
}
