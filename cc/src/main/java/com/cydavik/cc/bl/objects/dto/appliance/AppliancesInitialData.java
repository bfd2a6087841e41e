package com.cydavik.cc.bl.objects.dto.appliance;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * What the device list starts from.
 */
public class AppliancesInitialData extends DTOObject {

	/**
	 * Holds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
