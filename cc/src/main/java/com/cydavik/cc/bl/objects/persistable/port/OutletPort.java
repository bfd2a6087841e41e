package com.cydavik.cc.bl.objects.persistable.port;

/**
 * An outlet of a power strip, and the port whose target it powers.
 */
public class OutletPort extends Port {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the powered port's key, not the port itself; null when the outlet powers none.
	 */
	private PortPK connectedToPort;

	/**
	 * @return the port whose target the outlet powers, or null
	 */
	public PortPK getConnectedToPort() {
		return connectedToPort;
	}

	public void setConnectedToPort(PortPK connectedToPort) {
		this.connectedToPort = connectedToPort;
	}
}
