package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * A power control interface through the node's DRAC service processor.
 */
public class DRACPowerControlInterface extends InBandPowerControlInterface {

	/**
	 * Adds no fields; the class alone marks a DRAC power interface.
	 */
	private static final long serialVersionUID = 1L;
}
