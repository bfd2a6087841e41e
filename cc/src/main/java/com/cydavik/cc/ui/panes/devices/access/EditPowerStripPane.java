/*
 * Provides the screen for editing a power strip device: its name and description, the port of
 * another device that manages it, and tabs for associations, location and contacts, notes, and
 * outlets. The inherited pane flow calls preExecute to read the device from a client property,
 * execute to gather ports, devices, categories and outlet ports into a PaneData, and postExecute
 * to fill the widgets from that result. The OK action copies the device, applies the edited fields
 * and any changed association, and saves it. It then deletes outlets that were switched off and
 * adds outlets that were switched on, comparing against the active and inactive outlet snapshots
 * taken during execute. A StateController tracks unsaved changes, and that state enables the OK
 * and Cancel buttons.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.command.objects.impl.port.result.AddSelectedPortsCommandResult;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.Associable;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionSXRDM;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.bl.objects.persistable.category.pk.CategoryPK;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.connection.PortAccess;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.devices.ComboDeviceKeySelectionListener;
import com.cydavik.cc.ui.panes.devices.OutletTableModel;
import com.cydavik.cc.ui.panes.devices.OutletsTable;
import com.cydavik.cc.ui.panes.ports.ComboPortKeySelectionListener;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.HidingGroup;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.comparator.DeviceNameComparator;
import com.cydavik.cc.ui.utils.comparator.HierComparator;
import com.cydavik.cc.ui.utils.comparator.PortNameComparator;
import com.cydavik.cc.ui.utils.component.BTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.renderers.ApplianceListCellRenderer;
import com.cydavik.cc.ui.utils.renderers.PortListCellRenderer;
import com.cydavik.cc.ui.utils.validation.DisableCustomValidator;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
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

  public  class EditPowerStripPane extends CCActionPane 
	{
	private static final long serialVersionUID = -3028789026511034811L;
	/**
	 * Action commands that let actionPerformed tell the two combo boxes apart, since both send
	 * their events to this pane.
	 */
	private final static String CMD_DEVICE_COMBO_CHANGE = "CMD_DEVICE_COMBO_CHANGE";
	private final static String CMD_PORT_COMBO_CHANGE = "CMD_PORT_COMBO_CHANGE";
	private JButton btnEditDevice;
	private JButton btnCancel;
	private JLabel lblDeviceName;
	private LimitedLengthTextField tfDeviceName;
	private JLabel lblDeviceDescription;
	private LimitedLengthTextArea taDescription;
	private OutletsTable tblOutlets;
	private OutletsTablePane outletsPane;
	private Appliance appliance;
	
	private JLabel lblOtherDevice;
	private JComboBox<Object> cmbOtherDevice;
    private JLabel lblOtherPort;
    private JComboBox<Object> cmbOtherPort;
    private JComboBox.KeySelectionManager keySelManager;
    /**
     * Set in postExecute to the listed port whose key equals the device's connectedTo, or null if
     * none matches.
     */
    private Port oldAssociation; // current association
    /**
     * Follows the port combo selection, with null meaning "none"; the OK action compares it by
     * reference with oldAssociation to decide whether the connection changed.
     */
    private Port newAssociation;
    /**
     * Ports the device may connect to, built in execute; actionPerformed filters it by the
     * appliance chosen in the device combo.
     */
    private List allPorts;
    /**
     * Outlet snapshots taken in execute; at save, the outlet table's configured and unconfigured
     * sets are checked against them to find outlets to add or delete.
     */
    private Collection inactiveDevicePorts;
    private Collection activeDevicePorts;
    private HidingGroup associationControls;
    /**
     * True only when the device is external and at least one port passed the filters in execute;
     * it shows or hides the association controls and gates the association update on save.
     */
    boolean haveAssociablePorts;
    
    /**
     * Starts true; execute only ever sets it to false, when the user has neither of the two
     * required command groups.
     */
    private boolean isAccessAllowed = true;
    
    private JTabbedPane jtpDeviceTabs;
    private DevicePaneAssociationsTab associationsTab;
    private DevicePaneLocationContactsTab locationContactsTab;
    private DevicePaneNotesTab notesTab;
    /**
     * Keeps the "apply to node" column after it is removed from the associations table view.
     */
    private TableColumn columnApplyToNodes;
    
    protected JLabel lblCimSerialNo;
    protected JTextField tfCimSerialNo;
    protected JLabel lblCimFwVersion;
    protected JTextField tfCimFwVersion;
    protected JLabel lblCimHwVersion;
    protected JTextField tfCimHwVersion;
    protected HidingGroup cimElements;
    	
	/**
	 * The "help_page" client property links the pane and its widgets to help topics.
	 */
	public EditPowerStripPane(final CCContext ctx) {
		super(ctx);
		this.putClientProperty("help_page", "editPowerStrip.html");
	}

	@Override
	public void initComponents() {
	    associationControls = new HidingGroup();
	    cimElements = new HidingGroup();
	    
	    int line = 1;
		//device name 
		this.lblDeviceName = new JLabel(resource.getString("fld_device_name") + "*");
        this.add(this.lblDeviceName, 
        		new GridBagConstraints(0,line++, 3,1, 0,0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        		new Insets(2,2,2,2), 0, 0));
        
        //device name 
        this.tfDeviceName = new LimitedLengthTextField(32);
        this.tfDeviceName.putClientProperty("help_page", "editPowerStrip.html#deviceName");
        this.tfDeviceName.setColumns(31);
        this.add(tfDeviceName, 
        		new GridBagConstraints(0, line++, 3,1,1.0,0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
        		new Insets(2, 2, 5, 2), 0, 0));
        
        //cim serial no
        this.lblCimSerialNo = new JLabel(resource.getString("fld_cim_serial_no"));
        this.tfCimSerialNo = new BTextField();
        this.tfCimSerialNo.putClientProperty("help_page", "editBlade.html#cimSerialNo");
        // The CIM fields are read-only displays, filled in postExecute from the connected port.
        this.tfCimSerialNo.setEditable(false);
        this.tfCimSerialNo.setEnabled(false);
        this.tfCimSerialNo.setColumns(31);
        
        //cim fw version
        this.lblCimFwVersion = new JLabel(resource.getString("fld_cim_fw_version"));
        this.tfCimFwVersion = new BTextField();
        this.tfCimFwVersion.putClientProperty("help_page", "editBlade.html#cimFwVersion");
        this.tfCimFwVersion.setEditable(false);
        this.tfCimFwVersion.setEnabled(false);
        this.tfCimFwVersion.setColumns(10);

        //cim hw version
        this.lblCimHwVersion = new JLabel(resource.getString("fld_cim_hw_version"));
        this.tfCimHwVersion = new BTextField();
        this.tfCimHwVersion.putClientProperty("help_page", "editBlade.html#cimHwVersion");
        this.tfCimHwVersion.setEditable(false);
        this.tfCimHwVersion.setEnabled(false);
        this.tfCimHwVersion.setColumns(10);

        // Every CIM label and field starts hidden; postExecute shows the group only when a CIM
        // serial number is found.
        this.cimElements.addComponent(lblCimSerialNo, false); // cim serial no
        this.cimElements.addComponent(tfCimSerialNo, false); // text serial no
        this.cimElements.addComponent(lblCimFwVersion, false); // cim fw version
        this.cimElements.addComponent(tfCimFwVersion, false); // text fw version
        this.cimElements.addComponent(lblCimHwVersion, false); // cim hw version
        this.cimElements.addComponent(tfCimHwVersion, false); // text hw version

        // cim labels
        add(lblCimSerialNo, 
        		new GridBagConstraints(0, line, 1, 1, 0.0, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
        add(lblCimFwVersion, 
        		new GridBagConstraints(1, line, 1, 1, 0.0, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
        add(lblCimHwVersion, 
        		new GridBagConstraints(2, line++, 1, 1, 0.0, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
        
        // cim labels values
        add(this.tfCimSerialNo, 
        		new GridBagConstraints(0, line, 1, 1, 0.1, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 4, 2), 0, 0));
        add(this.tfCimFwVersion, 
        		new GridBagConstraints(1, line, 1, 1, 0.1, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 4, 2), 20, 0));
        add(this.tfCimHwVersion, 
        		new GridBagConstraints(2, line++, 1, 1, 0.1, 0.0
        		, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 4, 2), 20, 0));

        this.lblOtherDevice = new JLabel(resource.getString("fld_managing_device_name"));
        this.add(lblOtherDevice,
                new GridBagConstraints(0, line, 1,1, 0,0, GridBagConstraints.LINE_START, 
                        GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
        // The association labels and combos are hidden at first; postExecute shows them only when
        // haveAssociablePorts is true.
        associationControls.addComponent(lblOtherDevice, false);
        
        this.lblOtherPort = new JLabel( resource.getString("fld_managing_port_name") + ":");
        this.add(lblOtherPort,
                new GridBagConstraints(1, line++, 2, 1, 0,0, GridBagConstraints.LINE_START, 
                        GridBagConstraints.NONE, new Insets(2,2,2,2), 0, 0));
        associationControls.addComponent(lblOtherPort, false);

                
        //other devices        
        this.cmbOtherDevice = new JComboBox<Object>();
        // keySelManager is overwritten for the port combo below, but each combo keeps the manager
        // it was given here.
        this.keySelManager = new ComboDeviceKeySelectionListener();
        this.cmbOtherDevice.setKeySelectionManager(keySelManager);
        this.cmbOtherDevice.setActionCommand(CMD_DEVICE_COMBO_CHANGE);
        // Selecting a device sends CMD_DEVICE_COMBO_CHANGE to actionPerformed, which refills the
        // port combo for that device.
        this.cmbOtherDevice.addActionListener(this);
        this.cmbOtherDevice.putClientProperty("help_page", "editOutletPort.html#otherDevice");
        this.cmbOtherDevice.setRenderer(new ApplianceListCellRenderer());
        this.add(cmbOtherDevice, 
                new GridBagConstraints(0, line, 1,1, 0.05,0.0, GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, new Insets(2,2,5,20), 30, 0));
        associationControls.addComponent(cmbOtherDevice, false);
        
        //other port
        this.cmbOtherPort = new JComboBox<Object>();
        this.keySelManager = new ComboPortKeySelectionListener();
        this.cmbOtherPort.setKeySelectionManager(keySelManager);
        this.cmbOtherPort.setActionCommand(CMD_PORT_COMBO_CHANGE);
        this.cmbOtherPort.addActionListener(this);
        this.cmbOtherPort.putClientProperty("help_page", "editOutletPort.html#otherPort");
        this.cmbOtherPort.setRenderer(new PortListCellRenderer());
        this.add(cmbOtherPort, 
                new GridBagConstraints(1, line++, 2,1, 0.95,0.0, GridBagConstraints.WEST, 
                        GridBagConstraints.NONE, new Insets(2,2,5,2), 30, 0));
        associationControls.addComponent(cmbOtherPort, false);

        
        
        //device description 
        this.lblDeviceDescription = new JLabel(resource.getString("fld_description"));
        this.add(this.lblDeviceDescription, 
        		new GridBagConstraints(0,line++, 1,1, 0,0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        		new Insets(2,2,2,2), 0, 0));
        
        //device description 
        this.taDescription = new LimitedLengthTextArea(160);
        this.taDescription.putClientProperty("help_page", "editPowerStrip.html#deviceDescription");
        this.taDescription.setLineWrap(true);
        this.taDescription.setRows(3);
        JScrollPane jspDescription = new JScrollPane(this.taDescription);
        jspDescription.setPreferredSize(new Dimension(100, 50));
        // The border moves from the text area to the scroll pane and the area's own border is set
        // to null, so one border frames the whole scrolled region.
        jspDescription.setBorder(this.taDescription.getBorder());
        this.taDescription.setBorder(null);
        this.add(jspDescription, 
        		new GridBagConstraints(0, line++, 3,1,1.0,0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 
        	    new Insets(2, 2, 2, 2), 0, 0));
        
        this.associationsTab = new DevicePaneAssociationsTab(ctx, false);
        this.locationContactsTab = new DevicePaneLocationContactsTab(ctx, false);
        this.notesTab = new DevicePaneNotesTab(ctx, false, getValidatorController());
        
        this.tblOutlets = new OutletsTable(ctx);
        // Any change to the outlet table model triggers validation again, so the OK state tracks
        // outlet edits.
        this.tblOutlets.getModel().addTableModelListener(new OutletsTableListener());
        this.tblOutlets.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.TRUE);
        this.tblOutlets.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.tblOutlets.putClientProperty("help_page", "editPowerStrip.html#outlets");
        this.outletsPane = new OutletsTablePane(ctx, this.tblOutlets);
        
        DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener(); 
        
        // The column is found by its localized header text; removeColumn takes it out of the
        // table's view only, not out of the model data.
        columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));
        associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
		
		jtpDeviceTabs = new JTabbedPane();
		jtpDeviceTabs.addTab(resource.getString("tab_associations"), associationsTab);
		jtpDeviceTabs.addTab(resource.getString("tab_location_contacts"), locationContactsTab);
		jtpDeviceTabs.addTab(resource.getString("tab_notes"), notesTab);
		jtpDeviceTabs.addTab(resource.getString("tab_outlets"), outletsPane);
		// The listener is attached for mouse events on the tab strip; its mouseReleased handler
		// reloads the selected tab on demand.
		jtpDeviceTabs.addMouseListener(devicePaneTabListener);
		this.add(jtpDeviceTabs, 
				new GridBagConstraints(0, line++, 3,1,1.0,1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
				new Insets(2, 2, 2, 2), 0, 0));

        
        
		final EditDeviceHeavyAction editHeavyAction = new EditDeviceHeavyAction();
		this.btnEditDevice = new JButton(editHeavyAction);
		this.btnEditDevice.putClientProperty("help_page", "editPowerStrip.html#okButton");
		this.setEnterButton(this.btnEditDevice);
	    //set StateController
	    StateController objStateController = new StateController (this, super.ctx) {
	      @Override
          public boolean isSaveRequired() {
	          return (editHeavyAction.validate() == null && EditPowerStripPane.this.stateController.isSaveRequired());
	        }
	    };
	    this.btnEditDevice.putClientProperty("OK_APPLY_BUTTON", objStateController);
	      
		// CancelPaneAction validates only while changes are pending, which is when the Cancel
		// button is enabled.
		this.btnCancel = new JButton(new CancelPaneAction(ctx));
		this.btnCancel.putClientProperty("help_page", "editPowerStrip.html#cancelButton");
		this.setEscapeButton(this.btnCancel);
		
		JPanel pnlButtons = GUIUtils.constructButtonsPane(new Object[] {this.btnEditDevice, this.btnCancel}, false);
		this.add(pnlButtons, 
				new GridBagConstraints(0, line++, 2, 1, 1.0, 0,
				  GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));
		this.btnEditDevice.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
	}

	public String getTitle() {
		return this.resource.getString("main_device_profile");
	}

	public int getColumnsCount() {
		return 2;
	}
	
	@Override
	protected void preExecute() {
		super.preExecute();
		// The caller must set "cp_device" before the pane runs; execute casts it to Associable and
		// postExecute casts it to PowerStrip.
		this.appliance = (Appliance)this.getClientProperty("cp_device");
	}
	@Override
	protected Object execute() {
		PaneData pdata = new PaneData();
		pdata.appType = access.getApplianceAccess().getApplianceType(
				this.appliance.getApplianceTypeKey());
		
		// Putting view and control port keys into a HashSet merges the two groups and drops any
		// key found in both.
		Collection ports = new HashSet();
		PortAccess.DividedPorts dividedPorts = this.access.getPortAccess().getAllPortPks();
        ports.addAll(dividedPorts.collView);
        ports.addAll(dividedPorts.collControl);
        
        List lstPorts = new ArrayList();
        List lstDevices = new ArrayList();
        // Only an external device can be linked to a managing port; for any other device the port
        // and device lists stay null and the association controls stay hidden.
        if (((Associable)this.appliance).isExternal()) {
            PortPK connectedTo = ((Associable)this.appliance).getConnectedTo();
            Appliance portAppliance = null;
            Port curPort = null;
            for (final Iterator it = ports.iterator(); it.hasNext();) {
                PortPK portPk = (PortPK)it.next();
                if (((Associable)this.appliance).canConnectTo(portPk)) {
                    curPort = ctx.getDevicesPortsCache().getPort(portPk);
                    portAppliance = ctx.getDevicesPortsCache().getAppliance(curPort.getAppliancePK());
                    
                    // A port must be enabled and must not belong to a DominionKSX2 device to be
                    // offered.
                    if (curPort.getIsEnabled()
                            // Dominion KSX devices are not visible in Associations tab 
                            && !(portAppliance instanceof DominionKSX2)) { 
                        // DominionSXRDM ports are skipped when the device firmware compares at or
                        // above "3.1"; for example, firmware "3.2" compares as greater and the
                        // port is skipped, while "3.0" compares as lower and the port is kept.
                        if (portAppliance instanceof DominionSXRDM
                                && HierComparator.getInstance().compare(portAppliance.getFirmwareVersion(), "3.1") >= 0) {
                            continue;
                        }

                        // Skip ports that already have another appliance connected to them
                        Integer childId = ctx.getDevicesPortsCache().getChildApplianceId((PortPK)curPort.getPrimaryKey());
                        if (childId != null && !curPort.getPrimaryKey().equals(connectedTo)) {
                            continue;
                        }

                        lstPorts.add(curPort);
                        // Each device is listed once however many of its ports qualify, and only
                        // devices with a qualifying port reach the device combo.
                        if (!lstDevices.contains(portAppliance)) {
                            lstDevices.add(portAppliance);
                        }
                    }
                }
            }
            this.haveAssociablePorts = lstPorts.size() > 0;
            // Both lists are sorted ascending by name, and the combos show items in that order.
            Collections.sort(lstPorts, new PortNameComparator(PortNameComparator.ASCENDING));
            Collections.sort(lstDevices, new DeviceNameComparator(DeviceNameComparator.ASCENDING));
            pdata.lstPorts = lstPorts;
            pdata.lstDevices = lstDevices;
            
        } else {
            this.haveAssociablePorts = false;
        }
        
        // Maps each category found by findAllCategories to its elements, with one access call per
        // category.
        pdata.mapCategoryToElements = new HashMap();
        Collection categories = access.getCategoryAccess().findAllCategories(Boolean.TRUE, null);
        for (final Iterator ite = categories.iterator(); ite.hasNext();) {
            Category categ = (Category)ite.next();
            Collection elements = access.getCategoryAccess().
                    findElementsForCategory((CategoryPK)categ.getPrimaryKey());
            pdata.mapCategoryToElements.put(categ, elements);
        } 

        pdata.appElements = access.getApplianceAccess().getAllApplianceElements(
                        (AppliancePK)this.appliance.getPrimaryKey());
        pdata.appDefaultElements = access.getApplianceAccess().getDefaultApplianceElements(
                        (AppliancePK)this.appliance.getPrimaryKey());
        
        // The user needs either the "Device, Port and Node Management" or the "Full Administrative
        // Rights" command group; otherwise postExecute disables the content and shows a permission
        // error.
        if (!ctx.getUserContext().getCommandGroupNames().contains("Device, Port and Node Management") &&
                !ctx.getUserContext().getCommandGroupNames().contains("Full Administrative Rights")) {
            isAccessAllowed = false;
        }
        
        Collection inactivePorts = access.getPortAccess().getAllInactivePorts(
                (AppliancePK)this.appliance.getPrimaryKey()); 
        
        // Active outlet keys come from the devices/ports cache; a key whose port the cache no
        // longer holds resolves to null and is skipped.
        Collection activeDevicePortsPks = ctx.getDevicesPortsCache().getPorts((AppliancePK)appliance.getPrimaryKey());
        Collection activePorts = new ArrayList();
        
        for (final Iterator activePortsIt = activeDevicePortsPks.iterator(); activePortsIt.hasNext();) {
            Port port = ctx.getDevicesPortsCache().getPort((PortPK)activePortsIt.next());
            if (port != null) {
                activePorts.add(port);
            }            
        }
        
        this.inactiveDevicePorts = inactivePorts;
        this.activeDevicePorts = activePorts;
        // The tabs receive the device before their execute calls, which load the tab data.
        associationsTab.setAppliance(appliance);
        locationContactsTab.setAppliance(appliance);
        notesTab.setAppliance(appliance);
        
        associationsTab.execute();
        locationContactsTab.execute();
        notesTab.execute();
        
        return pdata;
	}
	
	@Override
	protected void postExecute(Object obj) {
		// CIM fields are hidden again on every call and shown below only when they apply.
		cimElements.setVisible(false);
		if (obj instanceof PaneData) {
			PaneData pdata = (PaneData)obj;
			
	        Port curPort = null;
            Appliance curAppliance = null;
	        
			this.tfDeviceName.setText(
					this.appliance.getName());
            this.header.setTitle(this.getTitle() + " " + pdata.appType.getName());

			this.taDescription.setText(
					this.appliance.getDescription());
			
			allPorts = pdata.lstPorts;
			
            if (pdata.lstDevices != null) {
                // The device combo is cleared and refilled with "none" first, followed by the
                // sorted devices.
                cmbOtherDevice.removeAllItems();
                cmbOtherDevice.addItem(resource.getString("cmb_none"));
                for (int i=0, n=pdata.lstDevices.size(); i<n; i++) {
                    curAppliance = (Appliance)pdata.lstDevices.get(i); 
                    cmbOtherDevice.addItem(curAppliance);
                }
            }
            if (pdata.lstPorts != null) {
                oldAssociation = null;
                for (int i=0, n=pdata.lstPorts.size(); i<n; i++) {
                    curPort = (Port)pdata.lstPorts.get(i);
                    // Selecting the device before the port matters: the device selection fires
                    // actionPerformed, which fills the port combo with that device's ports, and
                    // only then can setSelectedItem find the port in the combo.
                    if (curPort.getPrimaryKey().equals(
                            ((Associable)this.appliance).getConnectedTo())) {
                        // associated
                        cmbOtherDevice.setSelectedItem(ctx.getDevicesPortsCache().getAppliance(curPort.getAppliancePK()));
                        cmbOtherPort.setSelectedItem(curPort);
                        oldAssociation = curPort;
                    }
                }
                // Both associations start equal, so a save made without touching the combos leaves
                // the connection unchanged.
                newAssociation = oldAssociation;
            }
            
            // Gives the outlet table the active and inactive outlet ports as separate collections.
            tblOutlets.setAllElements(activeDevicePorts, inactiveDevicePorts);
            
            final AppliancePK parAppPK = ((PowerStrip)appliance).getParentAppliancePk();
            Appliance parAppl = ctx.getDevicesPortsCache().getAppliance(parAppPK);
            final PortPK portPk = ((PowerStrip)appliance).getConnectedTo();
            Port connectPort = ctx.getDevicesPortsCache().getPort(portPk);
            
            // CIM details are shown only when the strip hangs off a DominionKX3 device through an
            // RDMKVMPort and that port reports a non-empty CIM serial number.
            if (parAppl instanceof DominionKX3 && connectPort instanceof RDMKVMPort) {
                tfCimSerialNo.setText(((RDMKVMPort)connectPort).getCimSerialNo());
                tfCimFwVersion.setText(((RDMKVMPort)connectPort).getCimFwVersion());
                tfCimHwVersion.setText(((RDMKVMPort)connectPort).getCimHwVersion());
                
                if (!((((RDMKVMPort)connectPort).getCimSerialNo()).isEmpty())) {                    
                    cimElements.setVisible(true);
                }
            }
		}
		
        // haveAssociablePorts is false for a non-external device, so its association labels and
        // combos stay hidden.
        associationControls.setVisible(haveAssociablePorts);
        this.shouldShowPanel = true;
	    super.postExecute(obj);
	    
	    // Cancel starts disabled; CancelPaneAction.validate enables it once the state controller
	    // reports changes.
	    this.btnCancel.setEnabled(false);
	    
	    if(!this.isAccessAllowed) {
	        // Without permission, every control in the content panel is disabled and validation is
	        // turned off.
	        GUIUtils.setEnabledAll(pnlContent, false);
	        this.validatorController.setValidationAllowed(false);
	        this.header.setError(this.resource.getString("hdr_edit_appliance_no_permission"), null);
	    }
	    // Records the loaded values as the clean state, so the filling done above is not counted
	    // as an unsaved change.
	    this.stateController.saveState();

        ctx.getMainPane().setHistoryForLastSelectedPane(this, getTitle(), new Integer(4));
	}
	
	@Override
	protected String getStatusMessage() {
		return this.resource.getString("stm_load_pane");
	}

    @Override
    public void hidePaneDelegated() {
        if (associationsTab.getTableAssiciations().isEditing()) {
            associationsTab.getTableAssiciations().getCellEditor().cancelCellEditing();
        }
        associationsTab.getTableAssiciations().clearSelection();
    }

    @Override
    public void grabFocusDelegated() {
        tfDeviceName.grabFocus();
    }

    /**
     * Handles both combos: a port change updates newAssociation, and a device change rebuilds the
     * port combo with "none" followed by the selected device's ports from allPorts.
     */
    public void actionPerformed(final ActionEvent ae) {
        Object selected;
        String cmd = ae.getActionCommand();
        if (CMD_PORT_COMBO_CHANGE.equals(cmd)) {
            selected = cmbOtherPort.getSelectedItem();
            // The localized "none" entry maps to null, meaning no connection; any other entry is a
            // Port from allPorts.
            newAssociation = (!resource.getString("cmb_none").equals(selected) ? (Port)selected : null); 
        } else if (CMD_DEVICE_COMBO_CHANGE.equals(cmd)) {
            selected = cmbOtherDevice.getSelectedItem();
            // Clearing and refilling the port combo drops the earlier port choice; if "none" is
            // chosen as the device, only the "none" port entry remains.
            this.cmbOtherPort.removeAllItems();
            this.cmbOtherPort.addItem(resource.getString("cmb_none"));

            Port port;
            if (selected instanceof Appliance) {
                for (final Iterator it = allPorts.iterator(); it.hasNext();) {
                    port = (Port)it.next();
                    if (port.getAppliancePK().equals(
                            ((Appliance)selected).getPrimaryKey())) {
                        this.cmbOtherPort.addItem(port);
                    }            
                }
            }
        }
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Returns the keys of outlets the table marks unconfigured that were active when loaded; an
     * outlet already inactive has nothing to delete.
     */
    private Collection getOutletPortPksToDelete() {
        Collection unconfiguredPorts = ((OutletTableModel)tblOutlets.getModel()).getUnconfiguredPorts();
        List portsToDelete = new ArrayList();
        OutletPort port = null;
        for (final Iterator it = unconfiguredPorts.iterator(); it.hasNext();) {
            port = (OutletPort)it.next();
            if (activeDevicePorts.contains(port)) {
               portsToDelete.add(port.getPrimaryKey()); 
            }
        }
        return portsToDelete;
    }
    
    /**
     * Returns the outlets the table marks configured that were inactive when loaded; outlets that
     * were already active are left out so they are not added again.
     */
    private Collection getOutletPortsToConfigure() {
        Collection configuredPorts = ((OutletTableModel)tblOutlets.getModel()).getConfiguredPorts();
        List portsToConfigure = new ArrayList();
        OutletPort port = null;
        for (final Iterator it = configuredPorts.iterator(); it.hasNext();) {
            port = (OutletPort)it.next();
            if (inactiveDevicePorts.contains(port)) {
               portsToConfigure.add(port); 
            }
        }
        return portsToConfigure;
    }

	/**
	 * Carries the results of execute into postExecute; lstPorts and lstDevices stay null when the
	 * device is not external.
	 */
	private static class PaneData {
		private ApplianceType appType;
		private Map mapCategoryToElements;
	    private Collection appElements;
	    private Collection appDefaultElements;
	    public List lstPorts;
	    public List lstDevices;
	}   
	
	/**
	 * Saves the edits; execute returns null on success and Boolean.FALSE if the device update, an
	 * outlet deletion or an outlet addition fails.
	 */
	private class EditDeviceHeavyAction extends CCProgressAction implements DisableCustomValidator {
		private static final long serialVersionUID = -2198185385512268172L;
		public EditDeviceHeavyAction() {
			super(EditPowerStripPane.this.ctx, EditPowerStripPane.this.resource.getString("btn_ok"));
		}

		@Override
		protected String getStatusMessage() {
			return EditPowerStripPane.this.resource.getString("stm_edit_device");
		}

		@Override
		protected Object execute() {
                    // Any pending cell edit in the associations table is committed before its
                    // elements are read, so the value picked in it is saved.
                    if( EditPowerStripPane.this.associationsTab.getTableAssiciations().isEditing() ) {
                        EditPowerStripPane.this.associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
                    }

	            // Starts from a copy of the loaded device, using its own copy-null setting, then
	            // overwrites only the fields edited on this pane.
	            PowerStrip strip = new PowerStrip();
	            strip.copyValuesFrom(EditPowerStripPane.this.appliance, 
	                    EditPowerStripPane.this.appliance.getCopyNullValues());
	            strip.setName(EditPowerStripPane.this.tfDeviceName.getText());
	            strip.setDescription(EditPowerStripPane.this.taDescription.getText());
	            strip.setCopyLocationAndContacts(EditPowerStripPane.this.locationContactsTab.isCopyLocationAndContacts());
	            // The connection is updated only if associations are shown and the port reference
	            // changed; choosing "none" sets connectedTo to null and marks the strip with
	            // setCopyNullValues(true).
	            if (haveAssociablePorts && oldAssociation != newAssociation) {
	                strip.setConnectedTo(
	                        (PortPK)(newAssociation != null ? newAssociation.getPrimaryKey() : null));
                    if (newAssociation == null) {
                        strip.setCopyNullValues(true);
                    }
	            }

	            // Attach the associations that should be made/unmade
	            Collection[] allElements = associationsTab.getTableAssiciations().getElements();
	            // getElements returns two collections: index 0 holds the association elements and
	            // index 1 holds those that are checked.
	            Collection elements = allElements[0];
	            Collection checkedElements = allElements[1];
	            // The outlet steps below run only after the device update succeeds; if it fails,
	            // execute returns Boolean.FALSE at the end.
	            boolean succ = EditPowerStripPane.this.access.getApplianceAccess().editAppliance(
	                    strip, elements, checkedElements, locationContactsTab.getDetails());
	            
	            if (succ) {
	                ctx.getLog().logExec("logx_update_device", 
	                        new Object[] {strip.getName()});

	                Collection portsToDel = getOutletPortPksToDelete();
	                if (portsToDel.size() > 0) {
	                    Collection appliancePkCollection = new HashSet();
	                    appliancePkCollection.add(appliance.getPrimaryKey());
	                    // The returned map's keys are the ports that were not deleted; if any
	                    // remain, the save stops there and outlet additions are not attempted.
	                    Map notDeletedPortsMap = EditPowerStripPane.this.access.getPortAccess().deletePorts(appliancePkCollection, portsToDel);
	                    Collection notDeletedPorts = new ArrayList(notDeletedPortsMap.keySet());
	                    if (notDeletedPorts != null && !notDeletedPorts.isEmpty()) {
	                        return Boolean.FALSE;
	                    }
	                    ctx.getLog().logExec("logx_update_device", 
	                            new Object[] {strip.getName()});
	                }
	                // New outlets are added only after deletions succeed, and each stage logs an
	                // update when it completes.
	                Collection portsToAdd = getOutletPortsToConfigure();
	                if (portsToAdd.size() > 0) {
	                    try{
                            AddSelectedPortsCommandResult result = ctx.getAccess().getPortAccess()
                                    .addSelectedPorts(portsToAdd, false, null);
                            // The addition succeeds only if no port name is reported as failed; a
                            // cancel by the user counts as success and does not end the save with
                            // Boolean.FALSE.
                            succ = result.getFailedPortsNames().isEmpty();
	                    } catch (OperationCanceledException e){
	                        // Operation canceled by user
                            succ = true;
	                    }
	                    if (!succ) {
	                        return Boolean.FALSE;
	                    }
                        ctx.getLog().logExec("logx_update_device", 
                                new Object[] {strip.getName()});
	                }

			    	// The status pane shows the edited device's name after the save.
			    	ctx.getStatusPane().setStatus(
			    			EditPowerStripPane.this.resource.getString("ssm_device") + " "
			    			+ strip.getName(),
			    			EditPowerStripPane.this.resource.getString("ssm_edit_appliance"));
			    	
					ctx.getStatusPane().showPane();
			    	
			    	return null;
	            }
	            return Boolean.FALSE;
		}
		@Override
        public String validate() {
			String deviceName = EditPowerStripPane.this.tfDeviceName.getText();
            String deviceDescription = EditPowerStripPane.this.taDescription.getText();
            if (ValidationUtils.checkEmptyString(deviceName)) {
            	return EditPowerStripPane.this.resource.getString("hdr_edit_appliance_name_miss");
            } else if (!ValidationUtils.isLengthLesserOrEqualTo(deviceName, 32)) {
            	return EditPowerStripPane.this.resource.getString("hdr_edit_appliance_name_long");
            } else if (!ValidationUtils.validateDeviceName(deviceName)) {
            	return EditPowerStripPane.this.resource.getString("hdr_edit_appliance_name_wrong");
            } else if (!ValidationUtils.isLengthLesserThan(deviceDescription, 250)) {
                return EditPowerStripPane.this.resource.getString("hdr_add_appliance_description_long");
            }
			return null;
		}
		@Override
        public boolean shouldDisplayMessage() {
			return true;
		}
	}

    @Override
    public String getInvitationMessage() {
        return this.resource.getString("hdr_edit_appliance");
    }   
	
    // Loads or reloads the data of a device tab when it is selected.
    private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
        /**
         * Tabs marked TRUE here still need their first load; after update runs through
         * stateChanged, the tab's entry is set to FALSE.
         */
        private Map mapTabToState = new HashMap();
        private boolean stateChangedFired;
        
        public DevicePaneTabListener() {
            mapTabToState.put(1, Boolean.TRUE);
            mapTabToState.put(2, Boolean.TRUE);
            mapTabToState.put(3, Boolean.TRUE);
        }
        
        /**
         * Loads the selected tab when it is still marked for a first load or reports reloadData,
         * and sets stateChangedFired so the next mouse release does not load it a second time.
         */
        public void stateChanged(ChangeEvent e) {
            Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
            if (o instanceof DevicePaneTab) {
                DevicePaneTab selectedTab = (DevicePaneTab)o;
                stateChangedFired = true;
                if (Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) 
                        || selectedTab.reloadData()) {
                    update(selectedTab);
                    mapTabToState.put(selectedTab.getTabTitle(), Boolean.FALSE);
                }
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            final Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
            if (o instanceof DevicePaneTab) {
                DevicePaneTab selectedTab = (DevicePaneTab)o;
                // A mouse release that follows a tab change already handled by stateChanged only
                // clears the flag; otherwise the tab reloads when reloadData says so.
                if(stateChangedFired) {
                    stateChangedFired = false;
                    return;
                }
                if (selectedTab.reloadData()) {
                    update(selectedTab);
                }
            }
        }

        private void update(final DevicePaneTab selectedTab) {
            try {
                // The save-required state is read before the tab loads; if nothing was pending,
                // the state is saved again afterwards so loading tab data does not count as a user
                // edit.
                boolean isSaveRequired = getStateControler().isSaveRequired();
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                selectedTab.invokeAction();
                if(!isSaveRequired) {
                    getStateControler().saveState();
                }
            } finally {
                // The finally block restores the default cursor even if the tab action throws.
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    private void reset() {
        // Passing a non-PaneData makes postExecute skip refilling the fields and only reapply
        // visibility, button enabling and the saved state.
        this.postExecute(true);
    }

	/**
	 * Reverts the pane by calling reset and showPane, then shows a "cancel pressed" status
	 * message.
	 */
	private class CancelPaneAction extends CCProgressAction implements Validator {
		public CancelPaneAction(final CCContext ctx) {
			super(ctx, EditPowerStripPane.this.resource.getString("btn_cancel"));
		}

		@Override
		protected String getStatusMessage() {
			return null;
		}

		@Override
		protected Object execute() {
			EditPowerStripPane.this.reset();
	        EditPowerStripPane.this.showPane();
	        return null;
		}
		
		@Override
		protected void postExecute(final Object obj) {
			super.postExecute(obj);
			ctx.getMainPane().setStatus(
					EditPowerStripPane.this.resource.getString("msg_cancel_pressed"));
		}
		@Override
        public boolean shouldDisplayMessage() {
			return false;
		}
		@Override
        public String validate() {
	        StateController stateController = EditPowerStripPane.this.getStateControler();
	        if(stateController.isSaveRequired()) {
	            // state controller is signalled
	            EditPowerStripPane.this.btnCancel.setEnabled(true);
	            return null;
	        }
			return "";
		}
	}

    /**
     * Runs validation again on every outlet table change, so the OK button reflects outlet edits.
     */
    public class OutletsTableListener implements TableModelListener {
        public void tableChanged(TableModelEvent e) {
            validatorController.performValidation();
        }
    }

}
