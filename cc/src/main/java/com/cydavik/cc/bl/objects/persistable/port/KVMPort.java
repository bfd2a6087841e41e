package com.cydavik.cc.bl.objects.persistable.port;

/**
 * A port that gives keyboard, video and mouse access to what is plugged into it.
 */
public abstract class KVMPort extends Port {

	/**
	 * Abstract and adds no fields; only its subclasses are made.
	 */
	private static final long serialVersionUID = 1L;
}
