package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * An in-band interface to the node's keyboard, video and mouse (e.g. remote desktop).
 */
public class InBandKVMInterface extends InBandInterface {

	/**
	 * Adds no fields; the class alone marks an in-band KVM interface.
	 */
	private static final long serialVersionUID = 1L;
}
