package com.cydavik.cc.bl.command.objects;

import java.io.Serializable;

/**
 * What the server answers to a command; each command has its own result type.
 */
public abstract class CommandResult implements Serializable {

	/**
	 * Client and server must share this value, or the result will not deserialize.
	 */
	private static final long serialVersionUID = 1L;
}
