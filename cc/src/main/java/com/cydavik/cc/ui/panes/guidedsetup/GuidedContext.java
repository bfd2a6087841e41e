package com.cydavik.cc.ui.panes.guidedsetup;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

/**
 * What the steps of the guided setup share: its status bar, moving between its steps, and the
 * devices added since it was opened. The steps may call it off the event thread.
 */
public class GuidedContext {

	private final GuidedSetupPane guidedSetup;
	private final JLabel statusBar = new JLabel(" ");
	/**
	 * Guarded by this object's lock: steps add to it off the event thread while the summary step
	 * reads it.
	 */
	private final List deviceProperties = new ArrayList();

	GuidedContext(GuidedSetupPane guidedSetup) {
		this.guidedSetup = guidedSetup;
	}

	/**
	 * @return the line at the bottom of the guided setup that says what was done
	 */
	public JLabel getStatusBar() {
		return statusBar;
	}

	/**
	 * Shows the step after the one shown; on the last step it does nothing.
	 */
	public void gotoNext() {
		guidedSetup.gotoStep(guidedSetup.getShownStep() + 1);
	}

	/**
	 * Shows the step that lists the devices added.
	 */
	public void gotoDeviceSummaryStep() {
		guidedSetup.gotoStep(GuidedSetupPane.DEVICE_SUMMARY_STEP);
	}

	/**
	 * Records a device added, for the device summary step.
	 */
	public synchronized void addDeviceProperties(DeviceProperties properties) {
		deviceProperties.add(properties);
	}

	/**
	 * @return the devices added since the guided setup was opened, DeviceProperties objects
	 */
	public synchronized List getDeviceProperties() {
		// A copy, so the caller can walk it while a step adds another device.
		return new ArrayList(deviceProperties);
	}

	synchronized void clearDeviceProperties() {
		deviceProperties.clear();
	}
}
