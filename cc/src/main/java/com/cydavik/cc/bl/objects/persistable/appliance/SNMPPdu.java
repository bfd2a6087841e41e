/*
 * Holds the SNMP settings the server needs to reach a power distribution unit, on top of the
 * network login, TCP port and heartbeat inherited from its parent. The version is kept as a
 * string, and the two setSnmpVersion overloads write the same field, so whichever is called last
 * wins.
 */
package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A power distribution unit the server manages through SNMP. Every checkInterval it asks the
 * device whether it still answers.
 */
public class SNMPPdu extends NetworkManageable {

	private static final long serialVersionUID = 1L;

	private Integer udpPortNumber;
	/** In milliseconds. */
	private int checkInterval;
	/**
	 * Both setSnmpVersion overloads store here, so an import's numeric version ends up in the same
	 * form as a string one.
	 */
	private String snmpVersion;
	/**
	 * Under SNMP, community strings are what v1 and v2c use; v3 uses the auth and privacy fields
	 * below instead.
	 */
	private String roCommunityString;
	private String rwCommunityString;
	private String authProtocol;
	private String authPassphrase;
	private String privacyProtocol;
	private String privacyPassphrase;

	public Integer getUdpPortNumber() {
		return udpPortNumber;
	}

	public void setUdpPortNumber(Integer udpPortNumber) {
		this.udpPortNumber = udpPortNumber;
	}

	public int getCheckInterval() {
		return checkInterval;
	}

	public void setCheckInterval(int checkInterval) {
		this.checkInterval = checkInterval;
	}

	public String getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(String snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	/**
	 * Sets the version as an import file gives it: 1 (for v1 and v2c) or 3.
	 */
	public void setSnmpVersion(Integer snmpVersion) {
		// Maps 3 to "3". The null check keeps a missing version null, since String.valueOf on a
		// null Integer would store the text "null".
		this.snmpVersion = snmpVersion == null ? null : String.valueOf(snmpVersion);
	}

	public String getRoCommunityString() {
		return roCommunityString;
	}

	public void setRoCommunityString(String roCommunityString) {
		this.roCommunityString = roCommunityString;
	}

	public String getRwCommunityString() {
		return rwCommunityString;
	}

	public void setRwCommunityString(String rwCommunityString) {
		this.rwCommunityString = rwCommunityString;
	}

	public String getAuthProtocol() {
		return authProtocol;
	}

	public void setAuthProtocol(String authProtocol) {
		this.authProtocol = authProtocol;
	}

	public String getAuthPassphrase() {
		return authPassphrase;
	}

	public void setAuthPassphrase(String authPassphrase) {
		this.authPassphrase = authPassphrase;
	}

	public String getPrivacyProtocol() {
		return privacyProtocol;
	}

	public void setPrivacyProtocol(String privacyProtocol) {
		this.privacyProtocol = privacyProtocol;
	}

	public String getPrivacyPassphrase() {
		return privacyPassphrase;
	}

	public void setPrivacyPassphrase(String privacyPassphrase) {
		this.privacyPassphrase = privacyPassphrase;
	}
}
