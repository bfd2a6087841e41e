package com.cydavik.cc.bl.objects.dto.port;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.Map;

/**
 * The state of a power strip: the names of its outlets, by outlet number.
 */
public class PowerStripStatus extends DTOObject {

	private static final long serialVersionUID = 1L;

	private final Map<Integer, String> outlets;

	public PowerStripStatus(Map<Integer, String> outlets) {
		// The map is kept, not copied. An outlet number missing from it gives null.
		this.outlets = outlets;
	}

	public Map<Integer, String> getOutlets() {
		return outlets;
	}
}
