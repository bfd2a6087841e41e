package com.cydavik.cc.bl.objects.dto;

import java.io.Serializable;

/**
 * Base of the data objects that cross the wire between client and server.
 */
public abstract class DTOObject implements Serializable {

	/**
	 * Client and server must hold the same number for a class, or deserializing it throws
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
}
