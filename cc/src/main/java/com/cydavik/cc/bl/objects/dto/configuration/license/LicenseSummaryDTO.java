package com.cydavik.cc.bl.objects.dto.configuration.license;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * What the licences installed on the server allow.
 */
public class LicenseSummaryDTO extends DTOObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Final, so a summary shows the licences as they were when it was built. A licence change
	 * needs a new summary.
	 */
	private final boolean dominionLXActivated;

	/**
	 * @param dominionLXActivated whether a licence for Dominion LX devices is installed
	 */
	public LicenseSummaryDTO(boolean dominionLXActivated) {
		this.dominionLXActivated = dominionLXActivated;
	}

	/**
	 * @return whether the server may manage Dominion LX devices (LX, LX2, ViX)
	 */
	public boolean isDominionLXActivated() {
		return dominionLXActivated;
	}
}
