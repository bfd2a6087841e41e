package com.cydavik.cc.bl.objects.persistable.appliance;

/**
 * A power strip whose outlets the server switches through the device it is connected to.
 */
public class PowerStrip extends Appliance {

	private static final long serialVersionUID = 1L;
}
