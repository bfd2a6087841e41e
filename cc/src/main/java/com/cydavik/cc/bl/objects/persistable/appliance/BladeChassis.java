package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * A blade chassis reached through a port of a Dominion device (its parent); its blades are its
 * ports. Its admin module answers at a host name of its own.
 */
public class BladeChassis extends Appliance {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from the ipAddress inherited from Appliance.
	 */
	private String adminModuleHostname;
	private AppliancePK parentAppliancePk;
	/**
	 * Has the same getter as Associable but does not implement it, so instanceof Associable is
	 * false for a chassis.
	 */
	private PortPK connectedTo;

	public String getAdminModuleHostname() {
		return adminModuleHostname;
	}

	public void setAdminModuleHostname(String adminModuleHostname) {
		this.adminModuleHostname = adminModuleHostname;
	}

	public AppliancePK getParentAppliancePk() {
		return parentAppliancePk;
	}

	public void setParentAppliancePk(AppliancePK parentAppliancePk) {
		this.parentAppliancePk = parentAppliancePk;
	}

	/**
	 * @return the port of the parent the chassis is plugged into
	 */
	public PortPK getConnectedTo() {
		return connectedTo;
	}

	public void setConnectedTo(PortPK connectedTo) {
		this.connectedTo = connectedTo;
	}
}
