package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A device the server manages over the network: it logs in to it with a user and password, talks
 * to it on a TCP port and checks every heartbeat interval that it still answers.
 */
public abstract class NetworkManageable extends Appliance {

	private static final long serialVersionUID = 1L;

	private String accessUsername;
	/**
	 * Held as plain text in this object and serialized with it.
	 */
	private String accessPassword;
	/**
	 * Boxed, so null means no port is set.
	 */
	private Integer tcpPortNumber;
	/** In milliseconds. */
	private long heartbeatInterval;

	public String getAccessUsername() {
		return accessUsername;
	}

	public void setAccessUsername(String accessUsername) {
		this.accessUsername = accessUsername;
	}

	public String getAccessPassword() {
		return accessPassword;
	}

	public void setAccessPassword(String accessPassword) {
		this.accessPassword = accessPassword;
	}

	public Integer getTcpPortNumber() {
		return tcpPortNumber;
	}

	public void setTcpPortNumber(Integer tcpPortNumber) {
		this.tcpPortNumber = tcpPortNumber;
	}

	public long getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public void setHeartbeatInterval(long heartbeatInterval) {
		// Takes any long; zero and negative values are not rejected here.
		this.heartbeatInterval = heartbeatInterval;
	}
}
