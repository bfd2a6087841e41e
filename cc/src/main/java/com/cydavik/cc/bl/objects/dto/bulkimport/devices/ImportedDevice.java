/*
 * Holds every field a device line can give, plus the Appliance built from it; fields start null,
 * except allowDirectAccess, which starts false, and equality still rests only on class and line
 * number from the base class.
 */
package com.cydavik.cc.bl.objects.dto.bulkimport.devices;

import com.cydavik.cc.bl.objects.dto.bulkimport.ImportedRecord;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;

/**
 * A device read from an import file (tag DEVICE), with the appliance the client makes of it to add;
 * the heartbeat is in seconds.
 */
public class ImportedDevice extends ImportedRecord {

	private static final long serialVersionUID = 1L;

	private String deviceType;
	private String deviceName;
	private String ipAddress;
	private String userName;
	private String password;
	/**
	 * The Integer fields use null for a value that is absent or did not convert;
	 * hasRawParameterString on the base record tells which, e.g. a null heartbeat with raw text
	 * present means the text was not a number.
	 */
	private Integer heartbeat;
	private Integer tcpPort;
	/**
	 * Kept as raw text rather than a boolean, so any value the line gives reaches the handler
	 * unchanged.
	 */
	private String configureAll;
	/**
	 * A primitive, so a line that leaves this out cannot be told from false by the field alone;
	 * only the raw parameter map shows it.
	 */
	private boolean allowDirectAccess;
	private String description;
	/**
	 * The SNMP fields are stored independently; nothing here checks that the ones given fit the
	 * value of snmpVersion.
	 */
	private Integer snmpVersion;
	private String roCommunityString;
	private String rwCommunityString;
	private String authProtocol;
	private String authPassphrase;
	private String privacyProtocol;
	private String privacyPassphrase;
	/**
	 * Set by the client after parsing, not read from the line, so it stays null on a fresh record
	 * until setAppliance runs.
	 */
	private Appliance appliance;

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(Integer heartbeat) {
		this.heartbeat = heartbeat;
	}

	public Integer getTcpPort() {
		return tcpPort;
	}

	public void setTcpPort(Integer tcpPort) {
		this.tcpPort = tcpPort;
	}

	public String getConfigureAll() {
		return configureAll;
	}

	public void setConfigureAll(String configureAll) {
		this.configureAll = configureAll;
	}

	public boolean getAllowDirectAccess() {
		return allowDirectAccess;
	}

	public void setAllowDirectAccess(boolean allowDirectAccess) {
		this.allowDirectAccess = allowDirectAccess;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(Integer snmpVersion) {
		this.snmpVersion = snmpVersion;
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

	public Appliance getAppliance() {
		return appliance;
	}

	public void setAppliance(Appliance appliance) {
		this.appliance = appliance;
	}
}
