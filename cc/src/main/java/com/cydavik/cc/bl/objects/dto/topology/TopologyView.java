package com.cydavik.cc.bl.objects.dto.topology;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * A device's place among the devices it is connected to.
 */
public class TopologyView extends DTOObject {

	/**
	 * Adds no fields to DTOObject.
	 */
	private static final long serialVersionUID = 1L;
}
