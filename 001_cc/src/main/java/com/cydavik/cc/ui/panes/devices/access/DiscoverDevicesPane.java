package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryParametersForCydavikDevices;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionPXPK;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.ApplianceAccess;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Discovers the devices in an address range and lists them; Add opens, for each device chosen in
 * turn, the pane that adds it: AddDominionPXFromDiscoveryPane for a power strip (PX),
 * AddDominionFromDiscoveryPane for the others. Those panes move through the chosen devices with
 * the methods below and come back here with Previous on the first one.
 */
public class DiscoverDevicesPane extends CCPane {

	private static final long serialVersionUID = 1L;

	private LimitedLengthTextField tfFromAddress;
	private LimitedLengthTextField tfToAddress;
	private JTable tblFound;
	private FoundTableModel foundModel;

	// Made in initComponents, which runs before the fields' initializers would.
	/** What the last discovery found, DiscoveryAppliance objects. */
	private List found;
	/** The devices chosen to add, and the index of the one being added. */
	private List chosen;
	private int current;
	private List addedProperties;

	private AddDominionFromDiscoveryPane dominionPane;
	private AddDominionPXFromDiscoveryPane dominionPXPane;

	public DiscoverDevicesPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		found = new ArrayList();
		chosen = new ArrayList();
		addedProperties = new ArrayList();
		int line = 0;
		add(new JLabel(resource.getString("fld_discovery_from")), new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		add(new JLabel(resource.getString("fld_discovery_to")), new GridBagConstraints(1, line++, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfFromAddress = new LimitedLengthTextField(64);
		tfFromAddress.setColumns(20);
		add(tfFromAddress, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfToAddress = new LimitedLengthTextField(64);
		tfToAddress.setColumns(20);
		add(tfToAddress, new GridBagConstraints(1, line, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		JButton btnDiscover = new JButton(new DiscoverAction());
		add(btnDiscover, new GridBagConstraints(2, line++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		setEnterButton(btnDiscover);

		foundModel = new FoundTableModel();
		tblFound = new JTable(foundModel);
		tblFound.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.FALSE);
		tblFound.getSelectionModel().addListSelectionListener(e -> validatorController.performValidation());
		JScrollPane jspFound = new JScrollPane(tblFound);
		add(jspFound, new GridBagConstraints(0, line++, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, 200));

		add(GUIUtils.constructButtonsPane(new Object[] { new JButton(new AddAction()) }, false),
				new GridBagConstraints(0, line++, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 2, 2), 0, 0));
	}

	@Override
	public String getTitle() {
		return resource.getString("main_discover_devices");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_discover_devices");
	}

	/**
	 * Shows the pane again.
	 *
	 * @param clearResults whether the devices found are dropped first
	 * @param clearRange whether the address range is emptied first
	 */
	public void showPane(boolean clearResults, boolean clearRange) {
		if (clearResults) {
			found.clear();
			foundModel.fireTableDataChanged();
		}
		if (clearRange) {
			tfFromAddress.setText("");
			tfToAddress.setText("");
		}
		showPane();
	}

	public boolean hasNextDevice() {
		return current < chosen.size() - 1;
	}

	public boolean hasPreviosDevice() {
		return current > 0;
	}

	/**
	 * Opens the add pane on the next device chosen.
	 */
	public void addNext() {
		open(++current);
	}

	/**
	 * Opens the add pane on the device chosen before this one.
	 */
	public void addPrevios() {
		open(--current);
	}

	/**
	 * Takes the device just added out of the devices chosen; addNext then opens the one after it.
	 */
	public void removeSuccessfulyAddedDevice() {
		chosen.remove(current--);
	}

	/**
	 * Notes that the device being added was added, as this appliance: the list shows it managed.
	 */
	public void addSuccessfullyAddedDeviceOrNode(Appliance appliance) {
		((DiscoveryAppliance) chosen.get(current)).setManaged(true);
		SwingUtilities.invokeLater(() -> foundModel.fireTableDataChanged());
	}

	public void addDeviceProperties(DeviceProperties properties) {
		addedProperties.add(properties);
	}

	/**
	 * Puts in the status pane the devices added since Add was pressed.
	 */
	public void generateStatusMessage() {
		StringBuilder details = new StringBuilder();
		for (int i = 0; i < addedProperties.size(); i++) {
			DeviceProperties properties = (DeviceProperties) addedProperties.get(i);
			details.append(i > 0 ? "<br>" : "").append(properties.getAppliance().getName()).append(" (")
					.append(properties.getTypeName()).append(")");
		}
		ctx.getStatusPane().setStatus(resource.getString("ssm_discovery_added"),
				addedProperties.isEmpty() ? resource.getString("msg_no_device_added") : details.toString());
	}

	private void open(int index) {
		DiscoveryAppliance device = (DiscoveryAppliance) chosen.get(index);
		if (DominionPXPK.class.getName().equals(device.getApplianceType().getAppliancePKClassName())) {
			if (dominionPXPane == null) {
				dominionPXPane = new AddDominionPXFromDiscoveryPane(ctx);
			}
			dominionPXPane.setDiscoveryPane(this);
			dominionPXPane.showPane(device);
		} else {
			if (dominionPane == null) {
				dominionPane = new AddDominionFromDiscoveryPane(ctx);
			}
			dominionPane.setDiscoveryPane(this);
			dominionPane.showPane(device);
		}
	}

	/**
	 * Runs a discovery over the range and lists what it found.
	 */
	private class DiscoverAction extends CCProgressAction implements Validator {

		private static final long serialVersionUID = 1L;

		DiscoverAction() {
			super(DiscoverDevicesPane.this.ctx, DiscoverDevicesPane.this.resource.getString("btn_discover"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_discover_devices");
		}

		@Override
		protected Object execute() {
			ApplianceAccess appliances = access.getApplianceAccess();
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
				ctx.getMainPane().setStatus(resource.getMessage("msg_discovery_found", new Object[] { found.size() }));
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

		public boolean shouldDisplayMessage() {
			return true;
		}
	}

	/**
	 * Starts adding the devices selected in the list, the first one first.
	 */
	private class AddAction extends AbstractAction implements Validator {

		private static final long serialVersionUID = 1L;

		AddAction() {
			super(DiscoverDevicesPane.this.resource.getString("btn_add_selected"));
		}

		public void actionPerformed(ActionEvent e) {
			chosen.clear();
			for (int row : tblFound.getSelectedRows()) {
				chosen.add(found.get(tblFound.convertRowIndexToModel(row)));
			}
			addedProperties.clear();
			current = 0;
			open(current);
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
