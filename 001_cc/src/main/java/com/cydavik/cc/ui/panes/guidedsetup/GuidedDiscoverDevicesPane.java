package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.ApplianceAccess;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The guided setup's discovery step: discovers the devices in an address range and lists them;
 * Add opens, in a window of the guided setup, an AddDeviceInputPane that starts from what
 * discovery found of the device selected.
 */
public class GuidedDiscoverDevicesPane extends GuidedPane {

	private static final long serialVersionUID = 1L;

	private final CCContext ctx;
	private final CCResourceBundle resource;
	private final LimitedLengthTextField tfFromAddress;
	private final LimitedLengthTextField tfToAddress;
	private final JTable tblFound;
	private final FoundTableModel foundModel;
	/** What the last discovery found, DiscoveryAppliance objects. */
	private final List found = new ArrayList();

	private HeartbeatSettings hbSettings;
	private DeviceSettings deviceSettings;

	public GuidedDiscoverDevicesPane(CCContext ctx) {
		super(new GridBagLayout());
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		add(new JLabel(resource.getString("fld_discovery_from")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		add(new JLabel(resource.getString("fld_discovery_to")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfFromAddress = new LimitedLengthTextField(64);
		tfFromAddress.setColumns(20);
		tfFromAddress.putClientProperty("help_page", "guidedSetupDiscovery.html#from");
		add(tfFromAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfToAddress = new LimitedLengthTextField(64);
		tfToAddress.setColumns(20);
		tfToAddress.putClientProperty("help_page", "guidedSetupDiscovery.html#to");
		add(tfToAddress, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		add(new JButton(new DiscoverAction()), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

		foundModel = new FoundTableModel();
		tblFound = new JTable(foundModel);
		tblFound.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tblFound.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.FALSE);
		tblFound.getSelectionModel().addListSelectionListener(e -> ctx.getGuidedSetup().performValidation());
		add(new JScrollPane(tblFound), new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, 0));
		add(new JButton(new AddAction()), new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
	}

	/**
	 * Reads the heartbeat and port defaults the devices added start from.
	 */
	@Override
	public void loadData() {
		hbSettings = ctx.getAccess().getConfigurationAccess().getHeartbeatSettings();
		deviceSettings = ctx.getAccess().getConfigurationAccess().getDeviceSettings();
	}

	@Override
	public List getActions() {
		List actions = new ArrayList();
		actions.add(new AbstractAction(resource.getString("btn_next")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				guidedContext.gotoNext();
			}
		});
		return actions;
	}

	@Override
	public String getTitle() {
		return resource.getString("main_discover_devices");
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_load_pane");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_discover_devices");
	}

	/**
	 * Shows the devices found again, one having been added.
	 */
	public void fireDiscoveryTableChanged() {
		SwingUtilities.invokeLater(foundModel::fireTableDataChanged);
	}

	/**
	 * Opens the window that adds the device, the guided setup window's child.
	 */
	private void addDevice(DiscoveryAppliance device) {
		AddDeviceInputPane inputPane = new AddDeviceInputPane(ctx, this);
		inputPane.initComponents();
		inputPane.setDiscoveryDevice(device);
		inputPane.setHearbeatSettings(hbSettings, deviceSettings);
		CCPane pane = new AddDeviceWindowPane(ctx, inputPane);
		final JDialog dialog = new JDialog(GUIUtils.getParentWindow(this), resource.getString("main_add_device"),
				Dialog.ModalityType.MODELESS);
		dialog.getContentPane().add(pane.getHeader(), BorderLayout.NORTH);
		dialog.getContentPane().add(pane, BorderLayout.CENTER);
		// The pane hides its window once the device is added.
		dialog.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				dialog.dispose();
			}
		});
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
		pane.setInvitationMessageToContainer();
		pane.getValidatorController().performValidation();
	}

	/**
	 * What the window that adds a discovered device shows: the AddDeviceInputPane under a header
	 * that tells the input's problems.
	 */
	private static class AddDeviceWindowPane extends CCPane {

		private static final long serialVersionUID = 1L;

		AddDeviceWindowPane(CCContext ctx, AddDeviceInputPane inputPane) {
			super(ctx);
			add(inputPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		}

		@Override
		public void initComponents() {
		}

		@Override
		public String getTitle() {
			return resource.getString("main_add_device");
		}

		@Override
		public String getInvitationMessage() {
			return resource.getString("hdr_add_appliance");
		}
	}

	/**
	 * Runs a discovery over the range and lists what it found.
	 */
	private class DiscoverAction extends GuidedHeavyAction {

		private static final long serialVersionUID = 1L;

		DiscoverAction() {
			super(GuidedDiscoverDevicesPane.this.ctx, GuidedDiscoverDevicesPane.this.resource.getString("btn_discover"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_discover_devices");
		}

		@Override
		protected Object execute() {
			ApplianceAccess appliances = ctx.getAccess().getApplianceAccess();
			DiscoveryParametersForCydavikDevices range = new DiscoveryParametersForCydavikDevices(
					Long.valueOf(System.currentTimeMillis()), tfFromAddress.getText().trim(), tfToAddress.getText().trim());
			if (!appliances.startApplianceDiscovery(range)) {
				return Boolean.FALSE;
			}
			List devices = appliances.discoverAppliances(range);
			appliances.stopApplianceDiscovery(range.getDiscoveryId());
			return devices == null ? Boolean.FALSE : devices;
		}

		@Override
		protected void postExecute(Object obj) {
			super.postExecute(obj);
			if (obj instanceof List) {
				found.clear();
				found.addAll((List) obj);
				foundModel.fireTableDataChanged();
				guidedContext.getStatusBar().setText(resource.getMessage("msg_discovery_found",
						new Object[] { found.size() }));
			}
		}

		/**
		 * An empty range only keeps the button disabled.
		 */
		public String validate() {
			String from = tfFromAddress.getText().trim();
			String to = tfToAddress.getText().trim();
			if (from.length() == 0 || to.length() == 0) {
				return "";
			}
			if (!ValidationUtils.validateAddress(from, false) || !ValidationUtils.validateAddress(to, false)) {
				return resource.getString("hdr_discover_address_wrong");
			}
			return null;
		}
	}

	/**
	 * Adds the device selected in the list.
	 */
	private class AddAction extends AbstractAction implements Validator {

		private static final long serialVersionUID = 1L;

		AddAction() {
			super(GuidedDiscoverDevicesPane.this.resource.getString("btn_add_selected"));
		}

		public void actionPerformed(ActionEvent e) {
			addDevice((DiscoveryAppliance) found.get(tblFound.convertRowIndexToModel(tblFound.getSelectedRow())));
		}

		/**
		 * Nothing selected only keeps the button disabled.
		 */
		public String validate() {
			return tblFound.getSelectedRowCount() == 0 ? "" : null;
		}

		public boolean shouldDisplayMessage() {
			return false;
		}
	}

	/**
	 * The devices found: address, name, type, firmware version, and whether the server manages them.
	 */
	private class FoundTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final String[] columns = { resource.getString("th_ip_address"), resource.getString("th_device_name"),
				resource.getString("th_device_type"), resource.getString("th_device_firmware"),
				resource.getString("th_managed") };

		public int getRowCount() {
			return found.size();
		}

		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		public Object getValueAt(int row, int column) {
			DiscoveryAppliance device = (DiscoveryAppliance) found.get(row);
			switch (column) {
			case 0:
				return device.getInetAddress().getHostAddress();
			case 1:
				return device.getName();
			case 2:
				return device.getApplianceType().getName();
			case 3:
				return device.getVersion();
			default:
				return resource.getString(device.isManaged() ? "lbl_yes" : "lbl_no");
			}
		}
	}
}
