package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.connection.ApplianceAccess;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * What the discovery panes (DiscoverDevicesPane and the guided setup's) share: the address range,
 * the Discover button and the table of the devices found. The pane's Discover action runs the
 * discovery with discover, validates with validateRange and lists the result with showFound.
 */
public class DiscoveryForm extends JPanel {

	private static final long serialVersionUID = 1L;

	private final CCResourceBundle resource;
	private final LimitedLengthTextField tfFromAddress;
	private final LimitedLengthTextField tfToAddress;
	private final JButton btnDiscover;
	private final JTable tblFound;
	private final FoundTableModel foundModel;
	/** What the last discovery found, DiscoveryAppliance objects. */
	private final List found = new ArrayList();

	/**
	 * @param discover the action of the Discover button
	 * @param tableHeight the height the table of devices found gets over its rows' (GridBag ipady)
	 */
	public DiscoveryForm(CCResourceBundle resource, Action discover, int tableHeight) {
		super(new GridBagLayout());
		this.resource = resource;
		add(new JLabel(resource.getString("fld_discovery_from")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		add(new JLabel(resource.getString("fld_discovery_to")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		// Input is capped at 64 characters; setColumns only sets the field's width.
		tfFromAddress = new LimitedLengthTextField(64);
		tfFromAddress.setColumns(20);
		add(tfFromAddress, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfToAddress = new LimitedLengthTextField(64);
		tfToAddress.setColumns(20);
		add(tfToAddress, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		btnDiscover = new JButton(discover);
		add(btnDiscover, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

		foundModel = new FoundTableModel();
		tblFound = new JTable(foundModel);
		tblFound.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.FALSE);
		// Spans the three columns of the address fields and the button. tableHeight is added as
		// ipady to the scroll pane's preferred height.
		add(new JScrollPane(tblFound), new GridBagConstraints(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, tableHeight));
	}

	public LimitedLengthTextField getFromField() {
		return tfFromAddress;
	}

	public LimitedLengthTextField getToField() {
		return tfToAddress;
	}

	public JButton getDiscoverButton() {
		return btnDiscover;
	}

	public JTable getTable() {
		return tblFound;
	}

	/**
	 * @param row a row of the table as it is shown
	 * @return the device found on that row
	 */
	public DiscoveryAppliance getFound(int row) {
		// Converting the view row to a model row keeps the device right if the table gets a
		// sorter.
		return (DiscoveryAppliance) found.get(tblFound.convertRowIndexToModel(row));
	}

	/**
	 * Drops the devices found.
	 */
	public void clearFound() {
		found.clear();
		foundModel.fireTableDataChanged();
	}

	/**
	 * Shows the devices found again, later on the event thread: one of them having been added.
	 */
	public void fireFoundChanged() {
		// Deferred with invokeLater, so callers need not be on the event thread.
		SwingUtilities.invokeLater(foundModel::fireTableDataChanged);
	}

	/**
	 * Runs a discovery over the range; called off the event thread.
	 *
	 * @return the DiscoveryAppliance objects found, or Boolean.FALSE when the server failed
	 */
	public Object discover(ApplianceAccess appliances) {
		// The discovery id is the current time in milliseconds; stopApplianceDiscovery is given
		// the same id.
		DiscoveryParametersForCydavikDevices range = new DiscoveryParametersForCydavikDevices(
				Long.valueOf(System.currentTimeMillis()), tfFromAddress.getText().trim(), tfToAddress.getText().trim());
		// When the start fails, nothing is stopped, and the failure is reported as Boolean.FALSE.
		if (!appliances.startApplianceDiscovery(range)) {
			return Boolean.FALSE;
		}
		List devices = appliances.discoverAppliances(range);
		// Stopped whether or not a list came back.
		appliances.stopApplianceDiscovery(range.getDiscoveryId());
		// A null list becomes Boolean.FALSE, so showFound treats it as a failure.
		return devices == null ? Boolean.FALSE : devices;
	}

	/**
	 * Lists what discover returned, when it is the devices found.
	 *
	 * @return the message telling how many were found, or null when the discovery failed
	 */
	public String showFound(Object result) {
		// Boolean.FALSE, and anything else that is not a List, leaves the earlier results shown.
		if (!(result instanceof List)) {
			return null;
		}
		found.clear();
		found.addAll((List) result);
		foundModel.fireTableDataChanged();
		// With 3 devices found, the message gets 3 as its argument.
		return resource.getMessage("msg_discovery_found", new Object[] { found.size() });
	}

	/**
	 * The Discover action's validation: an empty range only keeps the button disabled.
	 */
	public String validateRange() {
		String from = tfFromAddress.getText().trim();
		String to = tfToAddress.getText().trim();
		// An empty end returns "", not a message: the Discover button stays disabled without
		// showing an error.
		if (from.length() == 0 || to.length() == 0) {
			return "";
		}
		// Both ends must pass validateAddress before a discovery can run.
		if (!ValidationUtils.validateAddress(from, false) || !ValidationUtils.validateAddress(to, false)) {
			return resource.getString("hdr_discover_address_wrong");
		}
		return null;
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
				// Every column past index 3 shows the managed flag as the localized yes or no.
				return resource.getString(device.isManaged() ? "lbl_yes" : "lbl_no");
			}
		}
	}
}
