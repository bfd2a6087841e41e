/*
 * Builds and drives the Swing form for adding one discovered device during guided setup: a
 * read-only type field, a swappable device input pane, a configure-ports checkbox, three detail
 * tabs and OK/Cancel buttons. Call initComponents first, then setDiscoveryDevice, which picks the
 * input pane from the appliance type's class name. Call setHeartbeatSettings after that, because
 * it reads the type and pane that setDiscoveryDevice stored. Pressing OK runs
 * AddDeviceHeavyAction, which takes the device from the shown pane and the data from the tabs,
 * sends them to the appliance access layer, and on success records the device, marks the
 * discovered entry managed, refreshes the discovery table and hides the window.
 */
package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.IPMIServer;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.CancelOperationDialog;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.panes.devices.access.AddDevicePane;
import com.cydavik.cc.ui.panes.devices.access.DevicePaneAssociationsTab;
import com.cydavik.cc.ui.panes.devices.access.DevicePaneLocationContactsTab;
import com.cydavik.cc.ui.panes.devices.access.DevicePaneNotesTab;
import com.cydavik.cc.ui.panes.devices.access.DevicePaneTab;
import com.cydavik.cc.ui.panes.devices.access.DeviceProducer;
import com.cydavik.cc.ui.panes.devices.access.DominionInputPane;
import com.cydavik.cc.ui.panes.devices.access.DominionPXInputPane;
import com.cydavik.cc.ui.panes.devices.access.GenericDeviceInputPane;
import com.cydavik.cc.ui.panes.devices.access.IPMIServerInputPane;
import com.cydavik.cc.ui.panes.devices.access.PowerStripInputPane;
import com.cydavik.cc.ui.panes.devices.access.RiloInputPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public class AddDeviceInputPane extends JPanel {
	private CCContext ctx;

	private CCResourceBundle resource;

	private DesktopPane desktopPane;

	private DeviceProducer deviceProducer;

	private JTextField tfDeviceType;

	/**
	 * Set only by setDeviceType; getStatusMessage and setHeartbeatSettings read its name, so both
	 * need a type to have been set first.
	 */
	private ApplianceType applianceType;

	private JCheckBox chkConfirePorts;

	/**
	 * Only refreshed after a successful add when it is a GuidedDiscoverDevicesPane; any other
	 * value, including null, is stored but otherwise ignored.
	 */
	private Component discoveryParent;

	private DiscoveryAppliance discoveryDevice;

	private JTabbedPane jtpDeviceTabs;

	/**
	 * Panes that represents the tabs.
	 */
	private DevicePaneAssociationsTab associationsTab;

	private DevicePaneLocationContactsTab locationContactsTab;

	private DevicePaneNotesTab notesTab;

	/**
	 * Column from associations table which contain option to apply to the 
	 * same modem/console nodes.
	 */
	private TableColumn columnApplyToNodes;
	
	/**
	 * @param parent - the parent component of The AddDeviceInputPane.
	 * This components is either GuidedDiscoverDevicesPane (for Discover Devices) if
	 * device was added from there or null.
	 */
	public AddDeviceInputPane(CCContext ctx, Component parent) {
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.discoveryParent = parent;
	}

	public void initComponents() {

		// Lays out a single grid column in rows 0 to 5; only the tabbed pane in row 4 has a
		// vertical weight, so it alone takes any extra height.
		this.setLayout(new GridBagLayout());

		this.desktopPane = new DesktopPane();

		final JLabel lblDeviceType = new JLabel(this.resource.getString("fld_device_type"));
		add(lblDeviceType, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 0), 0, 0));

		this.tfDeviceType = new JTextField();
		this.tfDeviceType.putClientProperty("help_page", "addDeviceDialog.html#deviceType");
		this.tfDeviceType.setColumns(15);
		this.tfDeviceType.setEditable(false);

		this.add(this.tfDeviceType, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		this.add(this.desktopPane, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		this.chkConfirePorts = new JCheckBox(this.resource.getString("fld_configure_ports"));
		this.chkConfirePorts.putClientProperty("help_page", "addDeviceDialog.html#configurePorts");
		this.add(this.chkConfirePorts, new GridBagConstraints(0, 3, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		this.associationsTab = new DevicePaneAssociationsTab(ctx, true);
		this.locationContactsTab = new DevicePaneLocationContactsTab(ctx, true);
		this.notesTab = new DevicePaneNotesTab(ctx, true);

		DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener();
		// Kept so that setDeviceType can hide this column from the table view and later add the
		// same column object back.
		columnApplyToNodes = this.associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));
		
		this.jtpDeviceTabs = new JTabbedPane();
		this.jtpDeviceTabs.addTab(this.resource.getString("tab_associations"), this.associationsTab);
		this.jtpDeviceTabs.addTab(this.resource.getString("tab_location_contacts"), this.locationContactsTab);
		this.jtpDeviceTabs.addTab(this.resource.getString("tab_notes"), this.notesTab);
		this.jtpDeviceTabs.addMouseListener(devicePaneTabListener);

		this.add(this.jtpDeviceTabs, new GridBagConstraints(0, 4, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,new Insets(2, 0, 2, 0), 0, 0));

		final JButton btnOk = new JButton(new AddDeviceHeavyAction(this.ctx, this.resource.getString("btn_ok")));
		// OK-button state rule: saving counts as required only while the current input pane
		// reports its required fields filled. deviceProducer must already be set when this is
		// asked, since it is cast to JPanel and passed on.
		StateController objOkStateController = new StateController(this, this.ctx) {
			public boolean isSaveRequired() {
				return AddDevicePane
						.isSelectedDeviceRequiredFieldsFilled((JPanel) deviceProducer);
			}
		};

		btnOk.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
		btnOk.putClientProperty("OK_APPLY_BUTTON",objOkStateController);
		btnOk.putClientProperty("OK_BUTTON", Boolean.TRUE);
		btnOk.putClientProperty("help_page", "addDeviceDialog.html#ok");

		JButton btnCancel = new JButton(new HideAction(null,this.resource.getString("btn_cancel")));
		btnCancel.putClientProperty("help_page", "addDeviceDialog.html#cancel");
		JPanel pnlButtons = GUIUtils.constructButtonsPane(new Object[] { btnOk,btnCancel }, false);

		this.add(pnlButtons,
				new GridBagConstraints(0, 5, 1, 1, 1, 0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(
						2, 2, 2, 2), 0, 0));

		// Port configuration is on by default; execute reads this box to decide whether all ports
		// are configured.
		this.chkConfirePorts.setSelected(true);

		// Each tab starts with no appliance, since the device does not exist yet, and is then
		// executed to fill its initial content.
		this.associationsTab.setAppliance(null);
		this.locationContactsTab.setAppliance(null);
		this.notesTab.setAppliance(null);
		this.associationsTab.execute();
		this.locationContactsTab.execute();
		this.notesTab.execute();
	}

	public DeviceProducer getDeviceProducer() {
		return this.deviceProducer;
	}

	public void setDeviceProducer(DeviceProducer deviceProducer) {
		this.deviceProducer = deviceProducer;
	}

	/**
	 * Chooses the input pane by comparing the type's appliance class name with five known classes.
	 * Any other name, including every Dominion type, falls to DominionInputPane, and a type with
	 * no primary key fails on the cast.
	 */
	private void setDeviceType(ApplianceType applianceType) {
		String selectedDeviceClassName = ((ApplianceTypePK) applianceType.getPrimaryKey()).getApplianceClassName();
		this.applianceType = applianceType;
		this.deviceProducer = null;
		if (selectedDeviceClassName.equals(PowerStrip.class.getName())) {
			deviceProducer = new PowerStripInputPane(this.ctx, applianceType);
		} else if (selectedDeviceClassName.equals(DominionPX.class.getName())) {
			deviceProducer = new DominionPXInputPane(this.ctx, applianceType);
		} else if (selectedDeviceClassName.equals(Rilo.class.getName())) {
			deviceProducer = new RiloInputPane(this.ctx, applianceType);
		} else if (selectedDeviceClassName.equals(IPMIServer.class.getName())) {
			deviceProducer = new IPMIServerInputPane(this.ctx, applianceType, null);
		} else if(selectedDeviceClassName.equals(Generic.class.getName())) {
			deviceProducer = new GenericDeviceInputPane(this.ctx, applianceType);
		} else {
			deviceProducer = new DominionInputPane(this.ctx, applianceType);
		}

		// Rename the 'Configure All Ports' buton on the 'Add Device' dialog when a 
		// power strip or dominion px is being added.
		// Additionaly, check if 'Apply to Node' column should be added or removed (based on proper
		// condition of course) from associations table.
		if (deviceProducer instanceof PowerStripInputPane || deviceProducer instanceof DominionPXInputPane) {
			this.chkConfirePorts.setText(this.resource.getString("fld_configure_outlets"));
			
			//remove apply to nodes column if it is the case
			if (associationsTab.getTableAssiciations().getColumnCount() == associationsTab.getTableAssiciations().getModel().getColumnCount()) {
				associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
			}
		} else {
			this.chkConfirePorts.setText(this.resource.getString("fld_configure_ports"));
			
			//add apply to nodes column if it is the case
			if (associationsTab.getTableAssiciations().getColumnCount() != associationsTab.getTableAssiciations().getModel().getColumnCount()) {
				associationsTab.getTableAssiciations().addColumn(columnApplyToNodes);
			}			
		}
		
		// The new pane is reset before it replaces whatever the desktop showed.
		this.deviceProducer.reset();
		desktopPane.showPane((JPanel) deviceProducer);
	}

	/**
	 * Requires a non-null discovery device. The chosen input pane must implement
	 * DiscoveryDevicePresenter, or the cast throws ClassCastException.
	 */
	public void setDiscoveryDevice(DiscoveryAppliance discoveryDevice) {
		this.discoveryDevice = discoveryDevice;
		this.setDeviceType(discoveryDevice.getApplianceType());
		DiscoveryDevicePresenter discoveryDevicePresenter = (DiscoveryDevicePresenter) this.deviceProducer;
		discoveryDevicePresenter.setDiscoveryDevice(discoveryDevice);
		tfDeviceType.setText(discoveryDevice.getType());
	}

	public void setHeartbeatSettings(HeartbeatSettings heartbeatSettings, DeviceSettings deviceSettings) {
		// Integer division by 1000 drops the remainder, so a setting of 90500 gives 90.
		long defHeartbeat = heartbeatSettings.getDefaultAppliancesHeartbeat() / 1000;
		long maxHeartbeat = heartbeatSettings.getMaxAppliancesHeartbeat() / 1000;
		long minHeartbeat = heartbeatSettings.getMinAppliancesHeartbeat() / 1000;

		// determine default TCP port for current discovery device type
		final String deviceName = this.applianceType.getName();
		// Stays 5000 when no entry in the default-port map matches the type name.
		int defTcpPort = 5000;
		final Map defTcpPorts = deviceSettings.getDefaultDiscoveryAppliancePorts();

		// Matching ignores surrounding spaces on both sides, so a key " Rilo " matches the name
		// "Rilo". The loop stops at the first match; keys must be Strings and values Integers, or
		// the casts throw.
		Iterator it = defTcpPorts.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry record = (Map.Entry) it.next();
			if (((String) record.getKey()).trim().equals(deviceName.trim())) {
				Integer port = (Integer)record.getValue();
				defTcpPort = port.intValue();
				break;
			}
		}

		this.deviceProducer.setHeartbeatSettings(defHeartbeat, minHeartbeat, maxHeartbeat, defTcpPort);
	}

	/**
	 * Holds at most one input pane in its centre, so getComponent(0) is always the current one.
	 */
	private static class DesktopPane extends JPanel {
		public DesktopPane() {
			this.setLayout(new BorderLayout());
		}

		/**
		 * Removes the single shown pane. Finding more than one component breaks the one-pane rule
		 * and throws instead of guessing which to keep.
		 */
		private void clear() {
			int componentCount = this.getComponentCount();
			if (componentCount == 1) {
				this.remove(0);
			} else if (componentCount > 1) {
				throw new RuntimeException("Too many components in desktop. Only one permited!");
			}
		}

		public void showPane(JPanel panel) {
			this.clear();
			this.add(panel, BorderLayout.CENTER);
			this.revalidate();

			this.repaint();
		}

		/**
		 * Throws ArrayIndexOutOfBoundsException when no pane has been shown yet, because
		 * getComponent(0) finds nothing.
		 */
		public Appliance getDevice() {
			DeviceProducer deviceProducer = (DeviceProducer) this.getComponent(0);
			return (Appliance) deviceProducer.getDevice();
		}
	}

	private class AddDeviceHeavyAction extends GuidedSetupGlassHeavyAction implements Validator {
		public AddDeviceHeavyAction(CCContext ctx, String title) {
			super(ctx, title);
		}

		@Override
		protected String getStatusMessage() {
			return AddDeviceInputPane.this.resource.getMessage("stm_add_dominion_ksx_device",
					new String[] { AddDeviceInputPane.this.applianceType.getName() });
		}
		
		/**
		 * Returns null when the user cancels, Boolean.FALSE when the pane yields no device or the
		 * add returns nothing, and Boolean.TRUE after a successful add.
		 */
		@Override
		protected Object execute() {
			// An unfinished cell edit is committed, so getElements() below reads the value picked
			// in it too.
			if (associationsTab.getTableAssiciations().isEditing()) {
				associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
			}
			
			Object result = AddDeviceInputPane.this.desktopPane.getDevice();
			boolean configureAllPorts = shouldConfigurePorts();
			if (result instanceof String) {
				return result;
			}
			if (result == null) {
				return Boolean.FALSE;
			}

			Appliance appliance = (Appliance) result;
			appliance.setCopyLocationAndContacts(locationContactsTab.isCopyLocationAndContacts());

			// Index 0 holds all association elements and index 1 the checked ones, the same split
			// that setElements supplies.
			Collection[] allElements = associationsTab.getTableAssiciations().getElements();
			Collection elements = allElements[0];
			Collection checkedElements = allElements[1];
			// The dialog is handed to addAppliance so the running add can be cancelled; a cancel
			// arrives as OperationCanceledException and ends the action with null.
			CancelOperationDialog dialog =
				CancelOperationDialog.getCancelDialog(
				      AddDeviceInputPane.this.ctx, AddDeviceInputPane.this, AddDeviceInputPane.this.resource.getString("main_add_device"), getStatusMessage());
			
			
			Appliance addedDevice = null;
			try {
				addedDevice = AddDeviceInputPane.this.ctx.getAccess().getApplianceAccess().addAppliance(appliance,
				                      elements, checkedElements, configureAllPorts, dialog,
				                      locationContactsTab.getDetails(),
				                      notesTab.getListWithNotes(), null, null);
			} catch (OperationCanceledException exc) {
				return null;
			}
	
			if (addedDevice != null) {
				AddDeviceInputPane.this.ctx.getLog().logExec("logx_add_device", new Object[] { appliance.getName() });

				// The device's cached properties are flagged with the checkbox state and passed to
				// the guided setup context, so later setup steps know whether its ports were
				// configured.
				DeviceProperties deviceProperties = AddDeviceInputPane.this.ctx.getDevicesPortsCache()
						.getApplianceProperties(addedDevice);
	            deviceProperties.setPortsConfigured(shouldConfigurePorts());
				AddDeviceInputPane.this.ctx.getGuidedSetup().getContext()
						.addDeviceProperties(deviceProperties);

				// Requires setDiscoveryDevice to have been called, since the discovery entry is
				// marked managed here.
				AddDeviceInputPane.this.discoveryDevice.setManaged(true);

				if (discoveryParent instanceof GuidedDiscoverDevicesPane) {
					GuidedDiscoverDevicesPane discovery = (GuidedDiscoverDevicesPane) discoveryParent;
					discovery.fireDiscoveryTableChanged();
				}

				String statusText = AddDeviceInputPane.this.resource.getMessage("ssm_add_appliance2",
						new Object[] { addedDevice.getName() });
				AddDeviceInputPane.this.ctx.getGuidedSetup().getContext().getStatusBar().setText(statusText);
				// The form's window is hidden only after a successful add; on failure it stays
				// open so the input can be corrected.
				final Window activeWindow = GUIUtils.getParentWindow(AddDeviceInputPane.this);
				activeWindow.setVisible(false);
			}

			return new Boolean(addedDevice != null);
		}

		@Override
		protected void onError(Object obj) {
			// A cancel with status 1 shows the cancelled message; other statuses pass silently,
			// and every other error goes to the superclass handler.
			if (obj instanceof OperationCanceledException) {
				OperationCanceledException exc = (OperationCanceledException) obj;
				int status = exc.getStatus();
				if (status == 1) {
					// let the user know the operation was cancelled
					JOptionPane.showMessageDialog(ctx.getOptionComponent(),
							ctx.getResourceBundle().getString("msg_cancelled"));
				}
			} else {
				super.onError(obj);
			}
		}
		
		/**
		 * Returns null without asking any pane while no device type has been chosen; otherwise the
		 * current pane's own validation result is returned.
		 */
		public String validate() {
			if (AddDeviceInputPane.this.deviceProducer == null) {
				return null;
			}
			return AddDeviceInputPane.this.deviceProducer.validateComponents();
		}

		public boolean shouldDisplayMessage() {
			return true;
		}
		
	}

	/**
	 * 
	 * @param mapCategoryWithElements - map with elements. Key is the tab name.
	 * Tab names are in resource. Value map includes list with existing elements
	 * and the list with checked ones.
	 */
	public void setElements(Map mapCategoryWithElements) {
		associationsTab.getTableAssiciations().setElements(mapCategoryWithElements);
	}

	private boolean shouldConfigurePorts() {
		return this.chkConfirePorts.isSelected();
	}

	/**
	 * Listener for tabs in associations dialog. It is used to load tab data when this tab is selected.
	 * Data is loaded only once for single dialog display.
	 */
	private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
		/**
		 * Map with information if the data of a tab should be loaded.
		 * The value of the map is Boolean type and true means the data should be loaded.
		 */
		private Map mapTabToState = new HashMap();
		
		//it is used to avoid duplicate calls to loadData() method.
		private boolean stateChangedFired;
		
		/**
		 * Seeds each of three keys as needing a load; stateChanged sets an entry to false once
		 * that tab has loaded.
		 */
		public DevicePaneTabListener() {
			mapTabToState.put(1,Boolean.TRUE);
			mapTabToState.put(2,Boolean.TRUE);
			mapTabToState.put(3,Boolean.TRUE);
		}
		
		/**
		 * Loads the selected tab when its map entry still asks for a first load or the tab asks
		 * for a reload. It also sets stateChangedFired so that the mouse release from the same
		 * click does not load the tab a second time.
		 */
		public void stateChanged(ChangeEvent e) {
			Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
			if ( o instanceof DevicePaneTab) {
				DevicePaneTab selectedTab = (DevicePaneTab)o;
				stateChangedFired = true;
				if (Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) || selectedTab.reloadData()) {					
					update(selectedTab);
					mapTabToState.put(selectedTab.getTabTitle(),Boolean.FALSE);
				}
			}
		}
			
		/**
		 * When stateChanged has just loaded the tab, this clears the flag and returns. Otherwise a
		 * click on an already selected tab reloads it only if the tab asks for that.
		 */
		public void mouseReleased(MouseEvent e) {
			Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
			if ( o instanceof DevicePaneTab) {
				DevicePaneTab selectedTab = (DevicePaneTab)o;
				if (stateChangedFired){
					//load has already been made in stateChanged() method
					stateChangedFired = false;
					return;
				}
				if (selectedTab.reloadData()) {
					update(selectedTab);
				}
			}
		}
		
		/**
		 * Shows a wait cursor while the tab runs its action; the finally block restores the
		 * default cursor even if the action throws.
		 */
		private void update(DevicePaneTab selectedTab) {
			try {
				ctx.getOptionComponent().setCursor(
						new Cursor(
								Cursor.WAIT_CURSOR));
				selectedTab.invokeAction();
			}finally{
				ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
			
		}
	}
}
