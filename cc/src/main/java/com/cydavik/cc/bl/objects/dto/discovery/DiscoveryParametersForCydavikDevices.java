package com.cydavik.cc.bl.objects.dto.discovery;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * What a discovery run looks through: the id the client gives the run, and the first and last
 * address of the range.
 */
public class DiscoveryParametersForCydavikDevices extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so it may be null. The client chooses the id, not the server.
	 */
	private final Long discoveryId;
	/**
	 * Both addresses are kept as text and not parsed here. The range includes both the first and
	 * the last address.
	 */
	private final String fromAddress;
	private final String toAddress;

	public DiscoveryParametersForCydavikDevices(Long discoveryId, String fromAddress, String toAddress) {
		this.discoveryId = discoveryId;
		this.fromAddress = fromAddress;
		this.toAddress = toAddress;
	}

	public Long getDiscoveryId() {
		return discoveryId;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public String getToAddress() {
		return toAddress;
	}
}
