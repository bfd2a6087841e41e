package com.cydavik.cc.bl.objects.persistable.appliance;

import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;

/**
 * A power strip whose outlets the server switches through the device it is connected to (its
 * parent). An external strip is plugged in elsewhere and the user associates it with a port; an
 * internal one hangs off the port it is plugged into.
 */
public class PowerStrip extends Appliance implements Associable {

	private static final long serialVersionUID = 1L;

	private AppliancePK parentAppliancePk;
	private PortPK connectedTo;
	/**
	 * Defaults to false, so a strip counts as internal until this is set.
	 */
	private boolean external;

	public AppliancePK getParentAppliancePk() {
		return parentAppliancePk;
	}

	public void setParentAppliancePk(AppliancePK parentAppliancePk) {
		this.parentAppliancePk = parentAppliancePk;
	}

	public PortPK getConnectedTo() {
		return connectedTo;
	}

	public void setConnectedTo(PortPK connectedTo) {
		this.connectedTo = connectedTo;
	}

	public boolean isExternal() {
		return external;
	}

	public void setExternal(boolean external) {
		this.external = external;
	}

	/**
	 * A strip may hang off any port; which ports are free is the caller's to check.
	 */
	public boolean canConnectTo(PortPK portPk) {
		// Only a null port is refused. Any non-null PortPK gives true, whichever device it belongs
		// to.
		return portPk != null;
	}
}
