package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;

/**
 * A pane that takes the details of a device and can start from what discovery found of one.
 */
public interface DiscoveryDevicePresenter {

	/**
	 * Fills the fields with what discovery found of the device.
	 */
	void setDiscoveryDevice(DiscoveryAppliance discoveryDevice);
}
