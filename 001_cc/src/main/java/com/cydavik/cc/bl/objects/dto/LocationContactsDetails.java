package com.cydavik.cc.bl.objects.dto;

/**
 * The location and contacts of a device.
 */
public class LocationContactsDetails extends DTOObject {

	private static final long serialVersionUID = 1L;
}
