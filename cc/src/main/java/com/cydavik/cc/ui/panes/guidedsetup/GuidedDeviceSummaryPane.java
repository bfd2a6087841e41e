/*
 * Shows, in one table, the device properties the guided setup has collected. The table model is
 * picked once, by whether the login session has IPv6 enabled, and each reload hands it the guided
 * context's current device properties. The step's only button is a hide action.
 */
package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.panes.common.DeviceTableModel;
import com.cydavik.cc.ui.panes.common.DeviceV6TableModel;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The last step of the guided setup: the devices added since it was opened; Close closes it.
 */
public class GuidedDeviceSummaryPane extends GuidedPane {

	private static final long serialVersionUID = 1L;

	private final CCResourceBundle resource;
	private final DeviceTableModel devicesModel;

	public GuidedDeviceSummaryPane(CCContext ctx) {
		super(new BorderLayout());
		this.resource = ctx.getResourceBundle();
		// The model is chosen once, at construction, so a pane made before the session's IPv6
		// setting changes keeps the model it started with.
		devicesModel = ctx.getAccess().getLoginSession().isIpv6Enabled() ? new DeviceV6TableModel(ctx)
				: new DeviceTableModel(ctx);
		JTable tblDevices = new JTable(devicesModel);
		tblDevices.putClientProperty("help_page", "guidedSetupSummary.html#devices");
		add(new JScrollPane(tblDevices), BorderLayout.CENTER);
	}

	@Override
	public void reload() {
		// This runs each time the step is shown, so devices added in earlier steps appear here;
		// guidedContext must already be set by setGuidedContext.
		devicesModel.setDeviceProperties(guidedContext.getDeviceProperties());
	}

	@Override
	public List getActions() {
		List actions = new ArrayList();
		actions.add(new HideAction(null, resource.getString("btn_close")));
		return actions;
	}

	@Override
	public String getTitle() {
		return resource.getString("tlt_guided_device_summary");
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_load_pane");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("msg_guided_setup_following_devices_added");
	}
}
