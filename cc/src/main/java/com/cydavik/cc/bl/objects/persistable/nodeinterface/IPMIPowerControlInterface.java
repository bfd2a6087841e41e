package com.cydavik.cc.bl.objects.persistable.nodeinterface;

/**
 * A power control interface through the node's IPMI service processor.
 */
public class IPMIPowerControlInterface extends InBandPowerControlInterface {

	/**
	 * Adds no fields; the class alone marks an IPMI power interface.
	 */
	private static final long serialVersionUID = 1L;
}
