package com.cydavik.cc.bl.objects.persistable.port;

import com.cydavik.cc.bl.objects.persistable.PersistableObject;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;

/**
 * A port of a device: its index on the device (from 0) and its name. The server holds a device's
 * ports whether they are configured (active) or not.
 */
public abstract class Port extends PersistableObject {

	private static final long serialVersionUID = 1L;

	private AppliancePK appliancePK;
	private String portName;
	private Integer index;
	/**
	 * New ports start enabled. A disabled one is not offered for associations.
	 */
	private boolean isEnabled = true;
	private String cydavikPortId;
	/**
	 * Null means the default application. OutOfBandInterface falls back to this one when its own
	 * is null.
	 */
	private ApplicationPK applicationPK;

	/**
	 * @return the key of the device the port is on
	 */
	public AppliancePK getAppliancePK() {
		return appliancePK;
	}

	public void setAppliancePK(AppliancePK appliancePK) {
		this.appliancePK = appliancePK;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	/**
	 * @return the port's number on the device: its index + 1, or null
	 */
	public Integer getPortNumber() {
		// Index 0 gives port number 1. A null index returns null here rather than failing when
		// unboxed.
		return index == null ? null : Integer.valueOf(index.intValue() + 1);
	}

	/**
	 * @return the id the device knows the port by, or null
	 */
	public String getCydavikPortId() {
		return cydavikPortId;
	}

	public void setCydavikPortId(String cydavikPortId) {
		this.cydavikPortId = cydavikPortId;
	}

	/**
	 * @return whether the port may be used; a disabled port is not offered for associations
	 */
	public boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * @return the key of the application the port is opened with, or null for the default one
	 */
	public ApplicationPK getApplicationPK() {
		return applicationPK;
	}

	public void setApplicationPK(ApplicationPK applicationPK) {
		this.applicationPK = applicationPK;
	}
}
