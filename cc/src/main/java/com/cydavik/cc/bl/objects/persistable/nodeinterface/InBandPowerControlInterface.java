package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * An in-band interface that switches the node's power.
 */
public class InBandPowerControlInterface extends InBandInterface {

	/**
	 * Adds no fields; its subclasses add none either, so only their classes tell them apart.
	 */
	private static final long serialVersionUID = 1L;
}
