package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A Dominion PX power distribution unit, which the server reaches over UDP.
 */
public class DominionPX extends NetworkManageable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so null means no UDP port is set, unlike zero.
	 */
	private Integer udpPortNumber;

	public Integer getUdpPortNumber() {
		return udpPortNumber;
	}

	public void setUdpPortNumber(Integer udpPortNumber) {
		this.udpPortNumber = udpPortNumber;
	}
}
