package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * A device that hangs off a port of another device.
 */
public interface Associable {

	/**
	 * @return the port it hangs off, or null
	 */
	PortPK getConnectedTo();

	/**
	 * @return whether the user chooses the port it hangs off; otherwise the port is where the device
	 *         is plugged in, and fixed
	 */
	boolean isExternal();

	/**
	 * @return whether it may hang off that port
	 */
	boolean canConnectTo(PortPK portPk);
}
