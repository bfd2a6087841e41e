package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * A power control interface through the node's RILO service processor.
 */
public class RILOPowerControlInterface extends InBandPowerControlInterface {

	/**
	 * Adds no fields; the class alone marks a RILO power interface.
	 */
	private static final long serialVersionUID = 1L;
}
