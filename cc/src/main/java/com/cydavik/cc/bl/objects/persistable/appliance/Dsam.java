package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * A Dominion serial access module, hanging off a port of a Dominion device (its parent); its
 * serial ports are its own.
 */
public class Dsam extends Appliance {

	private static final long serialVersionUID = 1L;

	private AppliancePK parentAppliancePk;
	/**
	 * Has the same getter as Associable, but this class does not implement it, so instanceof
	 * Associable is false for it.
	 */
	private PortPK connectedTo;

	public AppliancePK getParentAppliancePk() {
		return parentAppliancePk;
	}

	public void setParentAppliancePk(AppliancePK parentAppliancePk) {
		this.parentAppliancePk = parentAppliancePk;
	}

	/**
	 * @return the parent's port the module hangs off
	 */
	public PortPK getConnectedTo() {
		return connectedTo;
	}

	public void setConnectedTo(PortPK connectedTo) {
		this.connectedTo = connectedTo;
	}
}
