/*
 * Builds and drives a Swing form that shows one blade chassis appliance and saves edits to its
 * name, description, associations, location details and blade slots. preExecute reads the device
 * from the cp_device client property. execute fetches the appliance type, checks the user's
 * command groups, gathers the chassis's active and inactive ports and loads the three detail tabs.
 * postExecute then fills the fields, the blade table and the optional CIM fields.
 * EditDeviceHeavyAction saves in a fixed order: the appliance first, then deletion of unchecked
 * active blades, then addition of checked inactive ones. The action diffs the blade table against
 * the two port collections that execute stored.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.bianor.plaf.BianorLookAndFeel;
import com.cydavik.cc.bl.command.objects.impl.port.result.AddSelectedPortsCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.KVMSwitch;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.BladeChassisPK;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.blade.BladeServerPort;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.main.managers.tree.NodeID;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.devices.BladeTableModel;
import com.cydavik.cc.ui.panes.devices.BladesTable;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.HidingGroup;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.BTextField;
import com.cydavik.cc.ui.utils.component.BianorMultilineLabel;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.DisableCustomValidator;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public class EditBladesPane extends CCActionPane {

	private static final long serialVersionUID = -3028789026511034811L;
	
	protected JButton btnEditDevice;
	protected JButton btnCancel;

	protected JLabel lblDeviceName;
	protected LimitedLengthTextField tfDeviceName;

	protected JLabel lblDeviceIP;
	protected LimitedLengthTextField tfDeviceIP;

	protected JLabel lblNumberSlots;
	protected LimitedLengthTextField tfNumberSlots;

	protected JLabel lblNode;

	protected JLabel lblDeviceDescription;
	protected LimitedLengthTextArea taDescription;

	protected BladesTable tblBlades;
	protected BladesTablePane bladesPane;
	
	protected Appliance appliance;
	
	protected JLabel lblManagingDevice;
	protected LimitedLengthTextField tfManagingDevice;
	
	/**
	 * Filled by execute and read at save time, where the table's checked and unchecked ports are
	 * diffed against them; their combined size is also the slot count.
	 */
	protected Collection inactiveDevicePorts;
	protected Collection activeDevicePorts;
	
	/**
	 * Starts true and is set false in execute when the user holds neither required command group;
	 * postExecute then disables the whole form.
	 */
	protected boolean isAccessAllowed = true;	
	
	protected JTabbedPane jtpDeviceTabs;
	
	protected DevicePaneAssociationsTab associationsTab;
	protected DevicePaneLocationContactsTab locationContactsTab;
	protected DevicePaneNotesTab notesTab;
	
	/**
	 * Holds the apply-to-node column that buildComponents takes out of the associations table
	 * view.
	 */
	protected TableColumn columnApplyToNodes;
	
	protected AssociatedNodeHTMLMultilineLabel lblAssociatedNodeHyperlink;
	/**
	 * Only passes the context up; the components are created in initComponents.
	 */
	public EditBladesPane(CCContext context) {
		super(context);
	}

	@Override
	public void initComponents() {
		// The table must exist before buildComponents, which registers a listener on its model and
		// wraps it in the blades tab.
		tblBlades = new BladesTable(ctx);		
		buildComponents();
	}

	protected JLabel lblCimSerialNo;
	protected JTextField tfCimSerialNo;
	protected JLabel lblCimFwVersion;
	protected JTextField tfCimFwVersion;
	protected JLabel lblCimHwVersion;
	protected JTextField tfCimHwVersion;

	protected HidingGroup cimElements;

	public void buildComponents() {
		// Grid row index; each row's last cell uses line++ so the next add starts a new row.
		int line = 1;

		// Groups the six CIM labels and fields so postExecute can show or hide them as one unit.
		cimElements = new HidingGroup();
		
		// first row
		lblDeviceName = new JLabel(resource.getString("fld_blade_chassis_name") + "*");
		add(lblDeviceName, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 30), 0, 0));

		lblDeviceIP = new JLabel(resource.getString("fld_ip_address_hostname"));
		add(lblDeviceIP, new GridBagConstraints(1, line++, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 30), 0, 0));

		// The 32-character limit here matches the length check in EditDeviceHeavyAction.validate.
		tfDeviceName = new LimitedLengthTextField(32);
		tfDeviceName.putClientProperty("help_page",
				"editPowerStrip.html#deviceName");
		tfDeviceName.setColumns(31);
		add(tfDeviceName, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 5, 2), 0, 0));

		// Read-only, because the save path never reads this field; the hostname comes from the
		// copied appliance.
		tfDeviceIP = new LimitedLengthTextField(120);
		tfDeviceIP.setColumns(65);
		tfDeviceIP.setEditable(false);
		add(tfDeviceIP, new GridBagConstraints(1, line++, 10, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 5, 2), 0, 0));

		// third row

		lblManagingDevice = new JLabel(resource.getString("fld_managing_device_name"));
		add(lblManagingDevice, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 30), 0, 0));
		
		lblNumberSlots = new JLabel(resource.getString("fld_number_slots"));
		add(lblNumberSlots, new GridBagConstraints(1, line++, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 30), 0, 0));

		tfManagingDevice = new LimitedLengthTextField(32);
		tfManagingDevice.setColumns(31);
		tfManagingDevice.setEditable(false);
		add(tfManagingDevice, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 5, 2), 0, 0));

		
		tfNumberSlots = new LimitedLengthTextField(32);
		tfNumberSlots.setColumns(10);
		tfNumberSlots.setEditable(false);
		// Uses line without incrementing, so the node label and hyperlink below share this row;
		// the hyperlink's line++ closes it.
		add(tfNumberSlots, new GridBagConstraints(1, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(2, 2, 5, 2), 0, 0));
		
		lblNode = new JLabel(resource.getString("fld_node_name"));		
		add(lblNode, new GridBagConstraints(2, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2,
						2, 2, 2), 0, 0));

		// Starts with the no-association text; execute replaces it with the node name when a node
		// is found for this chassis.
		lblAssociatedNodeHyperlink = new AssociatedNodeHTMLMultilineLabel(ctx, resource.getString("lbl_node_association_none"));		
		add(lblAssociatedNodeHyperlink, new GridBagConstraints(3,
				line++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	
		// CIM Serial No, CIM FW Version, CIM HW Version
		lblCimSerialNo = new JLabel(resource.getString("fld_cim_serial_no"));
		tfCimSerialNo = new BTextField();
		tfCimSerialNo.putClientProperty("help_page", "editBlade.html#cimSerialNo");
		tfCimSerialNo.setEditable(false);
		tfCimSerialNo.setEnabled(false);
		tfCimSerialNo.setColumns(31);

		lblCimFwVersion = new JLabel(resource.getString("fld_cim_fw_version"));
		tfCimFwVersion = new BTextField();
		tfCimFwVersion.putClientProperty("help_page", "editBlade.html#cimFwVersion");
		tfCimFwVersion.setEditable(false);
		tfCimFwVersion.setEnabled(false);
		tfCimFwVersion.setColumns(10);

		lblCimHwVersion = new JLabel(resource.getString("fld_cim_hw_version"));
		tfCimHwVersion = new BTextField();
		tfCimHwVersion.putClientProperty("help_page", "editBlade.html#cimHwVersion");
		tfCimHwVersion.setEditable(false);
		tfCimHwVersion.setEnabled(false);
		tfCimHwVersion.setColumns(10);

		cimElements.addComponent(lblCimSerialNo, false);
		cimElements.addComponent(tfCimSerialNo, false);
		cimElements.addComponent(lblCimFwVersion, false);
		cimElements.addComponent(tfCimFwVersion, false);
		cimElements.addComponent(lblCimHwVersion, false);
		cimElements.addComponent(tfCimHwVersion, false);

		// add the cim serial "info" to the pane

		add(lblCimSerialNo, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,0), 0, 0));
		
		add(lblCimFwVersion, new GridBagConstraints(1, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,0), 0, 0));

		add(lblCimHwVersion, new GridBagConstraints(2, line++, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2,2,2,0), 0, 0));
		
		// add the text fields
		add(tfCimSerialNo, new GridBagConstraints(0, line, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0,2,4,2), 0, 0));

		// The extra ipadx of 20 widens the two version fields beyond their column count.
		add(tfCimFwVersion, new GridBagConstraints(1, line, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0,2,4,2), 20, 0));

		add(tfCimHwVersion, new GridBagConstraints(2, line++, 1, 1, 0.1, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0,2,4,2), 20, 0));

		lblDeviceDescription = new JLabel(resource
				.getString("fld_description"));
		add(lblDeviceDescription, new GridBagConstraints(0, line++, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

		// The text area caps input at 160 characters; validate separately rejects descriptions of
		// 250 characters or more.
		taDescription = new LimitedLengthTextArea(160);
		taDescription
				.putClientProperty("help_page",
						"editPowerStrip.html#deviceDescription");
		taDescription.setLineWrap(true);
		taDescription.setRows(3);
		JScrollPane jspDescription = new JScrollPane(taDescription);
		jspDescription.setPreferredSize(new Dimension(100, 50));
		// The border moves from the text area to the scroll pane, so it frames the scrolled area,
		// and clearing it on the area keeps it from being drawn twice.
		jspDescription.setBorder(taDescription.getBorder());
		taDescription.setBorder(null);
		add(jspDescription, new GridBagConstraints(0, line++, 5, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 2, 2), 0, 0));
		
		associationsTab = new DevicePaneAssociationsTab(ctx, false);
		locationContactsTab = new DevicePaneLocationContactsTab(ctx, false);
		// The notes tab gets the pane's validator controller, so its fields take part in the
		// pane's validation.
		notesTab = new DevicePaneNotesTab(ctx, false, getValidatorController());
		
		// Every change to the blade model, such as checking a slot, re-runs validation so the OK
		// and Cancel states follow the edit.
		tblBlades.getModel().addTableModelListener(new BladesTableListener());
		tblBlades.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);

		tblBlades.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tblBlades.putClientProperty("help_page", "editPowerStrip.html#outlets");
		bladesPane = new BladesTablePane(ctx, tblBlades);
		
		DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener();

		// Looks the column up by its localized header text and removes it from the view; the
		// column object is kept in columnApplyToNodes.
		columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));
		associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
		
		jtpDeviceTabs = new JTabbedPane();
		jtpDeviceTabs.addTab(resource.getString("tab_associations"), associationsTab);
		jtpDeviceTabs.addTab(resource.getString("tab_location_contacts"), locationContactsTab);
		jtpDeviceTabs.addTab(resource.getString("tab_notes"), notesTab);
		jtpDeviceTabs.addTab(resource.getString("tab_blades"), bladesPane);
		jtpDeviceTabs.addMouseListener(devicePaneTabListener);
		add(jtpDeviceTabs, new GridBagConstraints(0, line++, 5, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));
		// One action instance serves both the OK button and the state controller below, so both
		// use the same validate rules.
		EditDeviceHeavyAction editHeavyAction = new EditDeviceHeavyAction();
		btnEditDevice = new JButton(editHeavyAction);
		btnEditDevice.putClientProperty("help_page",
				"editPowerStrip.html#okButton");
		
		setEnterButton(btnEditDevice);

		// Reports that a save is needed only when the form passes validate and the pane's own
		// state controller sees changes; it is attached to the OK button through the
		// OK_APPLY_BUTTON property.
		StateController objStateController = new StateController(this, ctx) {
			@Override
			public boolean isSaveRequired() {
				return (editHeavyAction.validate() == null 
						&& EditBladesPane.this.stateController
						.isSaveRequired());
				}
		};
		
		btnEditDevice.putClientProperty("OK_APPLY_BUTTON",
				objStateController);
		
		btnCancel = new JButton(new CancelPaneAction(ctx));
		
		btnCancel.putClientProperty("help_page",
				"editPowerStrip.html#cancelButton");
		setEscapeButton(btnCancel);

		JPanel pnlButtons = GUIUtils.constructButtonsPane(new Object[] {
				btnEditDevice, btnCancel }, false);			
						
		add(pnlButtons, new GridBagConstraints(4, line++, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
		
		btnEditDevice.putClientProperty("GUI_MANAGED_STATE_COMPONENTS","");

	}

	@Override
	public String getTitle() {
		// postExecute appends the appliance type name to this title for the header.
		return resource.getString("main_device_profile") + " " +
			   resource.getString("main_blade_chassis");
	}

	public int getColumnsCount() {
		return 2;
	}

	protected void preExecute(){
		super.preExecute();
		// The cp_device property must hold the device before the pane runs; later code casts it to
		// BladeChassis without checking.
		appliance = (Appliance)getClientProperty("cp_device");
	}
	
	/**
	 * Carries the appliance type from execute to postExecute; postExecute renders the fields only
	 * when it receives one of these.
	 */
	private static class PaneData {
		private ApplianceType appType;
	}
	
	protected Object execute(){
		
		PaneData pdata = new PaneData();
		
		pdata.appType =
			access.getApplianceAccess().getApplianceType(appliance.getApplianceTypeKey());
		
		// Access is denied only when the user has neither command group; either one alone is
		// enough.
		if (!(ctx.getUserContext().getCommandGroupNames().contains("Device, Port and Node Management")) &&
			!(ctx.getUserContext().getCommandGroupNames().contains("Full Administrative Rights"))) {
			isAccessAllowed = false; 
		}
		
		// Inactive ports come from the access layer, while active ports are resolved one by one
		// from the ports cache by their keys.
		Collection inactivePorts =
			access.getPortAccess().getAllInactivePorts((AppliancePK)appliance.getPrimaryKey());
		
		Collection activeDevicePortsPks = ctx.getDevicesPortsCache().getPorts((AppliancePK)appliance.getPrimaryKey());
		Collection activePorts = new ArrayList();
		Iterator activePortsIt = activeDevicePortsPks.iterator();
		
		while (activePortsIt.hasNext()) {
			Port port =
					ctx.getDevicesPortsCache().getPort((PortPK)activePortsIt.next());			
					
			// Keys with no port in the cache are skipped, so activePorts can be shorter than the
			// key list.
			if (port != null) 
				activePorts.add(port);
		}
				
		inactiveDevicePorts = inactivePorts;
		activeDevicePorts = activePorts;
		
		associationsTab.setAppliance(appliance);
		locationContactsTab.setAppliance(appliance);
		notesTab.setAppliance(appliance);
		
		// Each tab must have its appliance set before its execute runs.
		associationsTab.execute();
		locationContactsTab.execute();
		notesTab.execute();
		
		// The node lookup runs only when the admin module hostname is non-null and non-empty; it
		// uses the chassis id as a string entity id.
		if (((BladeChassis)appliance).getAdminModuleHostname() != null &&
				!((BladeChassis)appliance).getAdminModuleHostname().equals("")) {			
			// try to determine if a node association exists with this device
			BladeChassisPK chassisPK = (BladeChassisPK)((BladeChassis)appliance).getPrimaryKey();
			Node node = ctx.getNodesCache().getNodeByEntityID(chassisPK.getId().toString());
			if (node != null) {
				lblAssociatedNodeHyperlink.setText(node.getName());										
				lblAssociatedNodeHyperlink.setForeground(BianorLookAndFeel.HYPERLINK_FG_COLOR);
				lblAssociatedNodeHyperlink.setFont(ctx.getDefaultBoldFont());											
				Interface intface = ctx.getNodesCache().getInterface(node.getDefaultInterfacePK());
				lblAssociatedNodeHyperlink.setIntface(intface);
				lblAssociatedNodeHyperlink.putClientProperty("help_page", "editPort.html#associatedNodeHyperlink");
				// The listener of an earlier load is removed first, so one click navigates once.
				for (MouseListener listener : lblAssociatedNodeHyperlink.getMouseListeners())
					if (listener instanceof AssociatedNodeHyperlinkMouseListener) lblAssociatedNodeHyperlink.removeMouseListener(listener);
				lblAssociatedNodeHyperlink.addMouseListener(new AssociatedNodeHyperlinkMouseListener());
			}
		}
				
		return pdata;
	}
	
	protected void postExecute(Object obj) {
		// Hidden first on every call, so the CIM fields stay hidden unless the checks below pass,
		// including on the Cancel path where obj is not PaneData.
		cimElements.setVisible(false);
		// reset calls this with Boolean true, which is not a PaneData, so that call skips the
		// field rendering and runs only the steps after this block.
		if (obj instanceof PaneData) {
			PaneData pdata = (PaneData) obj;

			// renders the UI			
			tfDeviceName.setText(appliance.getName());
			tfDeviceIP.setText(((BladeChassis)appliance).getAdminModuleHostname());

			AppliancePK parAppPK = ((BladeChassis)appliance).getParentAppliancePk();
			Appliance parAppl = ctx.getDevicesPortsCache().getAppliance(parAppPK);
			// The parent appliance comes from the cache by the chassis's parent key; the
			// managing-device field shows its name.
			tfManagingDevice.setText(parAppl.getName());
			header.setTitle(getTitle() + " " + pdata.appType.getName());
			taDescription.setText(appliance.getDescription());
			
			// The slot count is the sum of both collections; for example, 10 active and 4 inactive
			// blades give "14".
			Integer numberSlots = new Integer(activeDevicePorts.size() + inactiveDevicePorts.size());
			tfNumberSlots.setText(numberSlots.toString());
			
			// Both collections go to the table, which decides the initial checked state from them.
			tblBlades.setAllElements(activeDevicePorts, inactiveDevicePorts);

			PortPK portPk = ((BladeChassis)appliance).getConnectedTo();
			Port connectPort = ctx.getDevicesPortsCache().getPort(portPk);
			// The CIM fields are filled only for an RDMKVMPort on a DominionKX3 parent, and shown
			// only when the serial number is non-empty; with an empty serial they are filled but
			// stay hidden.
			if (parAppl instanceof DominionKX3 && connectPort instanceof RDMKVMPort) {
				tfCimSerialNo.setText(((RDMKVMPort) connectPort).getCimSerialNo());
				tfCimFwVersion.setText(((RDMKVMPort) connectPort).getCimFwVersion());
				tfCimHwVersion.setText(((RDMKVMPort) connectPort).getCimHwVersion());
				if (!((RDMKVMPort) connectPort).getCimSerialNo().isEmpty()) {
					cimElements.setVisible(true);
				}
			}
		}

		shouldShowPanel = true;
		super.postExecute(obj);
		// Cancel starts disabled; CancelPaneAction.validate enables it once a change is detected.
		btnCancel.setEnabled(false);
		// Without permission the content is disabled, validation is switched off and the header
		// shows the no-permission error.
		if (!isAccessAllowed) {
			// disable UI
			GUIUtils.setEnabledAll(pnlContent, false);
			validatorController.setValidationAllowed(false);
		    header.setError(resource.getString("hdr_edit_appliance_no_permission"), null);
		}
		
		// The state is saved last, so the values just rendered form the baseline that
		// isSaveRequired compares against.
		stateController.saveState();
		ctx.getMainPane().setHistoryForLastSelectedPane(this, getTitle(), new Integer(4));
	}

	@Override
	protected String getStatusMessage() {
		return resource.getString("stm_load_pane");
	}

	@Override
	public void hidePaneDelegated() {
		// Cancels any open cell edit and clears the selection, so a hidden pane keeps no
		// half-edited association cell.
		if (associationsTab.getTableAssiciations().isEditing())
	        associationsTab.getTableAssiciations().getCellEditor().cancelCellEditing();
		associationsTab.getTableAssiciations().clearSelection();
	}

	@Override
	public void grabFocusDelegated() {
		tfDeviceName.grabFocus();
	}

	// unchecked blades that are currently active
	private Collection getBladeServerPortPksToDelete() {
		// Returns primary keys rather than ports: an unchecked blade that is in activeDevicePorts
		// yields its key, while an unchecked inactive blade is ignored. The match relies on the
		// ports' equals.
		Collection unconfiguredPorts = ((BladeTableModel)tblBlades.getModel()).getUnconfiguredPorts();
		List portsToDelete = new ArrayList();
		BladeServerPort port = null;
		Iterator it = unconfiguredPorts.iterator();
		while (it.hasNext()) {
			port = (BladeServerPort)it.next();
			if (activeDevicePorts.contains(port))
				portsToDelete.add(port.getPrimaryKey());
		}
		return portsToDelete;
	}

	// checked blades that are currently inactive
	private Collection getBladeServerPortsToConfigure() {
		// Returns the port objects themselves, since addSelectedPorts takes ports; only checked
		// blades that are in inactiveDevicePorts are kept, so already active checked blades are
		// not added twice.
		Collection configuredPorts = ((BladeTableModel)tblBlades.getModel()).getConfiguredPorts();
		List portsToConfigure = new ArrayList();
		BladeServerPort port = null;
		Iterator it = configuredPorts.iterator();
		while (it.hasNext()) {
			port = (BladeServerPort)it.next();
			if (inactiveDevicePorts.contains(port))
				portsToConfigure.add(port);
		}
		return portsToConfigure;
	}

	/**
	 * OK action; its validate also gates the OK button through the state controller built in
	 * buildComponents.
	 */
	protected class EditDeviceHeavyAction extends CCProgressAction implements DisableCustomValidator {
		public EditDeviceHeavyAction() {
			super(EditBladesPane.this.ctx, EditBladesPane.this.resource
					.getString("btn_ok"));
		}

		private static final long serialVersionUID = -2198185385512268172L;

		@Override
		protected String getStatusMessage() {
			return EditBladesPane.this.resource.getString("stm_edit_device");
		}

		@Override
		protected Object execute() {
			// Stops an open cell edit so the value being typed is committed before the association
			// elements are read below.
			if (EditBladesPane.this.associationsTab.
					getTableAssiciations().isEditing())
				EditBladesPane.this.associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
				
			/**
			 * Copy values from the original appliance object just in case
			 * some fields of the object are not being edited
			 */
			BladeChassis chassis = null;
		
			// Creates a KVMSwitch when the loaded appliance is one, so the copy keeps that
			// subtype; form values then overwrite the copied name and description.
			if (EditBladesPane.this.appliance instanceof KVMSwitch) {
				chassis = new KVMSwitch();
			} else {
				chassis = new BladeChassis();
			}
			chassis.copyValuesFrom(EditBladesPane.this.appliance, EditBladesPane.this.appliance.getCopyNullValues());
		
			chassis.setName(tfDeviceName.getText());
			chassis.setDescription(taDescription.getText());
			chassis.setCopyLocationAndContacts(EditBladesPane.this.locationContactsTab.isCopyLocationAndContacts());
		
			// Index 0 holds all association elements and index 1 holds the checked ones.
			Collection[] allElements = EditBladesPane.this.associationsTab.getTableAssiciations().getElements();
			Collection elements = allElements[0];
			Collection checkedElements = allElements[1];
		
			boolean succ = EditBladesPane.this.access.
				getApplianceAccess().editAppliance(chassis,	elements, 
						checkedElements, EditBladesPane.this.locationContactsTab.getDetails());
					
			// Port changes run only after the appliance edit succeeds; a failed edit returns
			// Boolean.FALSE with no port changes.
			if (succ) {			
							
				ctx.getLog().logExec ("logx_update_device", new Object [] { chassis.getName()});
				// delete ports should be done only after the appliance association has been successfully
				// committed
				Collection portsToDel = getBladeServerPortPksToDelete();
				if (portsToDel.size() > 0) {
												
					Collection appliancePkCollection = new HashSet();
					appliancePkCollection.add(EditBladesPane.this.appliance.getPrimaryKey());
					
					// The returned map is keyed by the ports that could not be deleted; any entry
					// makes the action return FALSE before new ports are added.
					Map notDeletedPortsMap = EditBladesPane.this.access.getPortAccess().deletePorts(appliancePkCollection, portsToDel);
					Collection notDeletedPorts = new ArrayList(notDeletedPortsMap.keySet());
										
					if (notDeletedPorts != null && !notDeletedPorts.isEmpty())
						return Boolean.FALSE;
					ctx.getLog().logExec ("logx_update_device", new Object [] { chassis.getName()});							
				}
					
				// add new ports last
				Collection portsToAdd = getBladeServerPortsToConfigure();
				if (portsToAdd.size() > 0) {
					try {
						// A null result counts as failure, while OperationCanceledException is
						// treated as success, so a cancelled add still logs and reports the
						// update.
						AddSelectedPortsCommandResult result = ctx.getAccess().getPortAccess().addSelectedPorts(portsToAdd, false, null);
						if (result == null) 
							succ = false;
						} catch (OperationCanceledException e) {
							succ = true;
						}
					
						if (!succ) {
							return Boolean.FALSE;
						}
						else {
							ctx.getLog().logExec("logx_update_device", new Object [] { chassis.getName()});
						}
					}
							
			ctx.getStatusPane().setStatus(
			   	EditBladesPane.this.resource.getString("ssm_device") + " " + chassis.getName(),
					EditBladesPane.this.resource
					.getString("ssm_edit_appliance"));

			ctx.getStatusPane().showPane();
			// Success returns null, and every failure path returns Boolean.FALSE.
			return null;
			}

			return Boolean.FALSE;
		}

		public String validate() {
			
			// Returns the message of the first failed check, or null when all pass. For example, a
			// 33-character name passes the empty check and then returns the name-too-long message.
			String deviceName = tfDeviceName.getText();
			String deviceDescription = taDescription.getText();

			if (ValidationUtils.checkEmptyString(deviceName))
				return EditBladesPane.this.resource.getString("hdr_edit_appliance_name_miss");
			if (!ValidationUtils.isLengthLesserOrEqualTo(deviceName, 32))
				return EditBladesPane.this.resource.getString("hdr_edit_appliance_name_long");
			if (!ValidationUtils.validateDeviceName(deviceName))
				return EditBladesPane.this.resource.getString("hdr_edit_appliance_name_wrong");
			if (!ValidationUtils.isLengthLesserThan(deviceDescription, 250))
				return EditBladesPane.this.resource.getString("hdr_add_appliance_description_long");

			return null;
		}

		public boolean shouldDisplayMessage() {
			return true;
		}
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_edit_appliance");
	}

	/**
	 * Loads tab data lazily on tab selection, and again when a tab reports through reloadData that
	 * its data needs reloading.
	 */
	protected class DevicePaneTabListener extends MouseAdapter implements
	        ChangeListener {	    

	    private Map mapTabToState;
	    private boolean stateChangedFired;
	    
	    public DevicePaneTabListener() {
	        // Entries start TRUE, meaning "not loaded yet"; an entry becomes FALSE once update has
	        // run for the tab whose getTabTitle() matches the key.
	        mapTabToState = new HashMap();
	        mapTabToState.put(1, Boolean.TRUE);
	        mapTabToState.put(2, Boolean.TRUE);
	        mapTabToState.put(3, Boolean.TRUE);
	    }
	    
		public void stateChanged(ChangeEvent e) {
		    JTabbedPane tab = (JTabbedPane)e.getSource();
			Object o = tab.getSelectedComponent();
			if (o instanceof DevicePaneTab) {
				DevicePaneTab selectedTab = (DevicePaneTab) o;
				// Marks that this click already triggered a selection change, so the mouseReleased
				// that follows skips a second reload.
				stateChangedFired = true;
				// reloads the details for the tab if they have not been loaded yet
				// or if the ui/tab indicates that the data needs to be reloaded
				if(Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) ||
				    selectedTab.reloadData()){
				    update(selectedTab);
				    mapTabToState.put(selectedTab.getTabTitle(), Boolean.FALSE);
				}
			}			
		}
		
		public void mouseReleased(MouseEvent e) {
			JTabbedPane tab = (JTabbedPane)e.getSource();
			Object o = tab.getSelectedComponent();
			if (o instanceof DevicePaneTab) {
				DevicePaneTab selectedTab = (DevicePaneTab) o;					
				// Consumes the flag from stateChanged and returns, so one click causes at most one
				// update.
				if (stateChangedFired){
				    stateChangedFired = false; // reset
				    return;
				}
				// reloads the details for the tab if the ui/tab indicates
				// that the data needs to be reloaded
				if(selectedTab.reloadData())
				    update(selectedTab);				    
			}			
		}
		
        /**
         * Records whether a save was already required before the tab loads; if not, the state is
         * saved again so the loaded data does not count as a user edit. The cursor is restored in
         * finally even if invokeAction throws.
         */
        private void update(DevicePaneTab selectedTab) {
            try {                        
                boolean isSaveRequired = getStateControler().isSaveRequired();
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                selectedTab.invokeAction();
                if(!isSaveRequired)
                    getStateControler().saveState();
            } finally {
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));                    
            }
        }
	}
	
	private void reset(){
		// Passes Boolean true, which is not a PaneData, so postExecute skips the rendering block
		// and only hides the CIM fields, disables Cancel, applies the permission check and saves
		// the current state as the baseline.
		postExecute (true);
	}
	
	//Listens to the table model and validates on item checked
	public class BladesTableListener implements TableModelListener{

		/**
		 * Every model change, such as a checkbox toggle, re-runs the pane's validation.
		 */
		public void tableChanged(TableModelEvent e) {
			validatorController.performValidation();
		}
	}
	
	/**
	 * Cancel action; as a Validator it also drives the Cancel button's enabled state.
	 */
	protected class CancelPaneAction extends CCProgressAction implements Validator {

		public CancelPaneAction(CCContext ctx) {
			super(ctx, EditBladesPane.this.resource.getString("btn_cancel"));
		}

			@Override
		protected String getStatusMessage() {
			return null;
		}

		@Override
		protected Object execute() {
			// Re-runs postExecute through reset and then shows the pane again.
			reset ();
			EditBladesPane.this.showPane();
			return null;
		}

		@Override
		protected void postExecute(Object obj) {
			super.postExecute(obj);
			// The cancel status message is set after the superclass finishes.
			ctx.getMainPane().setStatus(
					EditBladesPane.this.resource.getString("msg_cancel_pressed"));
		}

			@Override
		public boolean shouldDisplayMessage() {
			return false;
		}

		public String validate() {
			StateController stateController = getStateControler();
			// Only enables Cancel; disabling happens in postExecute. A non-null empty string is
			// returned when there is nothing to cancel.
			if (stateController.isSaveRequired()) {
				btnCancel.setEnabled(true);
				return null;
			} else {
				return "";
			}
		}
	}
	
	/**
	 * Label that keeps the default interface of the associated node, so the mouse listener can
	 * navigate to that node.
	 */
	protected class AssociatedNodeHTMLMultilineLabel extends BianorMultilineLabel {
		
		protected Interface intface;
		
		public AssociatedNodeHTMLMultilineLabel(CCContext ctx) {
			super(ctx);			
		}

		public AssociatedNodeHTMLMultilineLabel(CCContext ctx, String text) {
			super(ctx, text);
			// Only this constructor marks the label as a hyperlink.
			isHyperlink = true;
		}

		public Interface getIntface() {
			return intface;
		}

		public void setIntface(Interface intface) {
			this.intface = intface;
		}
	}
	
	protected class AssociatedNodeHyperlinkMouseListener extends MouseAdapter {

		/**
		 * Resets the cursor and switches the main pane's manager; node selection happens only when
		 * an interface was stored. The node is found in the tree by the interface's node key.
		 */
		public void mouseClicked(MouseEvent e) {
			if (e.getSource() instanceof AssociatedNodeHTMLMultilineLabel) {
				Interface intface = ((AssociatedNodeHTMLMultilineLabel)e.getSource()).getIntface();
				ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				ctx.getMainPane().selectManager(1);
				if (intface != null) {
					NodePK nodePK = intface.getNodePK();
					Collection collNodesToSelect = ctx.getMainPane().getNodesPane().
						getTreeNodesFromCoreObjects(Collections.singletonList(new NodeID(nodePK.getId())));
					ctx.getMainPane().getNodesPane().showSelectedNode(collNodesToSelect, true);
				}
			}
		}
		
		/**
		 * The hand cursor appears only when an interface is stored, so a label with no association
		 * does not look clickable.
		 */
		public void mouseEntered(MouseEvent e) {
			if (e.getSource() instanceof AssociatedNodeHTMLMultilineLabel) {
				Interface intface = ((AssociatedNodeHTMLMultilineLabel)e.getSource()).getIntface();				
				if (intface != null) {
					((AssociatedNodeHTMLMultilineLabel)e.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				}
			}
		}

		public void mouseExited(MouseEvent e) {
			// Resets the option component's cursor only when it is not already the default.
			if (ctx.getOptionComponent().getCursor().getType() != Cursor.DEFAULT_CURSOR)
				ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}		
}
