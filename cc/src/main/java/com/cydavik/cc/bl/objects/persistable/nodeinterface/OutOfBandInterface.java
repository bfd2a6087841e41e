package com.cydavik.cc.bl.objects.persistable.nodeinterface;

import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * An interface that reaches its node through a device port, opened with an access application.
 */
public class OutOfBandInterface extends Interface {

	private static final long serialVersionUID = 1L;

	private PortPK portPK;
	/**
	 * Null means the port's own application, and the port's may in turn be null for the default
	 * one. Both keys stay null until set.
	 */
	private ApplicationPK applicationPK;

	/**
	 * @return the key of the port it goes through
	 */
	public PortPK getPortPK() {
		return portPK;
	}

	public void setPortPK(PortPK portPK) {
		this.portPK = portPK;
	}

	/**
	 * @return the key of the application it is opened with, or null for the port's own
	 */
	public ApplicationPK getApplicationPK() {
		return applicationPK;
	}

	public void setApplicationPK(ApplicationPK applicationPK) {
		this.applicationPK = applicationPK;
	}
}
