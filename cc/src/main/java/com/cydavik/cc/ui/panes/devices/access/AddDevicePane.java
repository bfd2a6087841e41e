/*
 * Builds and runs the form for registering a new device: a type combo, a per-type input pane, a
 * configure-ports checkbox, optional device and node group combos, and associations,
 * location/contacts and notes tabs. The pane's preExecute, execute and postExecute load the
 * user-visible appliance types and the groups the logged-in user may pick, then fill the type
 * combo. Picking a type runs ChangeCurrentDeviceTypeHeavyAction, which swaps the matching input
 * pane into pnlDeviceFields and pushes heartbeat and port defaults into it. OK and Apply run
 * AddDeviceHeavyAction, which builds an Appliance from that pane, sends it with the tab data, and
 * records it in lstAddedDevices for the summary table shown on OK. Clear resets the input pane and
 * the tabs.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.appliance.security.rule.objects.impl.appliance.ApplianceSetRule;
import com.cydavik.cc.bl.appliance.security.rule.objects.impl.node.NodeSetRule;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetDeviceGroupDataReportCommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.result.GetNodeGroupDataReportCommandResult;
import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceGroup;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.IPMIServer;
import com.cydavik.cc.bl.objects.persistable.appliance.IPReach;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.node.NodeGroup;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.ApplianceGroupAccess;
import com.cydavik.cc.ui.connection.CancelOperationDialog;
import com.cydavik.cc.ui.connection.NodeGroupAccess;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.common.DeviceTableModel;
import com.cydavik.cc.ui.panes.common.DeviceV6TableModel;
import com.cydavik.cc.ui.panes.devices.ComboDeviceKeySelectionListener;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.comparator.ApplianceTypeComparator;
import com.cydavik.cc.ui.utils.localization.LocalizedMessages;
import com.cydavik.cc.ui.utils.renderers.ApplianceTypeListCellRenderer;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Pane for adding new device
 */
public class AddDevicePane extends CCActionPane {
    static final long serialVersionUID = 0L;
    public static final String CP_DEVICE_TYPE = "cp_device_type"; //$NON-NLS-1$

    private JButton btnPrevious, btnOk, btnApply, btnClear;
    private JLabel lblDeviceType;
    private JComboBox cmbDeviceType;
    private ComboDeviceKeySelectionListener keySelManager;
    /**
     * Per-type input panes, created on first selection and reused after that. snmpPduPane is the
     * exception and is rebuilt on every selection. dominionKSXPane is rebuilt whenever the
     * selected type differs from the type it was built for.
     */
    private JPanel powerStripPane;
    private JPanel dominionPXPane;
    private JPanel snmpPduPane;
    private JPanel dominionKSXPane;
    private JPanel riloPane;
    private JPanel ipmiPane;
    private JPanel genericDevicePane;
    /**
     * Input pane currently shown in pnlDeviceFields. Clear and the add action cast it to
     * DeviceProducer without a null check, so a type must have been selected before they run.
     */
    private JPanel selectedDevice;
    private JPanel pnlDeviceFields;
    private JPanel pnlDeviceGroup;

    private JPanel pnlTbl;

    /**
     * Last type read from cmbDeviceType; both getInvitationMessage and the type-change action
     * overwrite it.
     */
    private ApplianceType applianceType;
    /**
     * Heartbeat values in seconds, copied from the millisecond HeartbeatSettings by the
     * type-change action. The default is set back to 0 on each change, while min and max keep
     * their earlier values when no settings are returned.
     */
    private long defaultHeartbeatTimeout;
    private long minHeartbeatTimeout;
    private long maxHeartbeatTimeout;
    /**
     * Default TCP port handed to the input pane: 5000 unless the discovery port map has an entry
     * for the type name.
     */
    private int defTcpPort = 5000;
    /**
     * Appliance types sorted by name in execute; postExecute copies them into the combo, minus
     * four excluded names.
     */
    private List lstDeviceTypes;
    /**
     * Configure-ports checkbox. Its parent moves between this pane and the per-type input panes,
     * and its selection also enables or disables the node group controls.
     */
    private JCheckBox chkConfirePorts;
    /**
     * DeviceProperties of every device added since the last preExecute. OK shows them all in a
     * table, while Apply keeps appending to the list.
     */
    private List lstAddedDevices;
    private LocalizedMessages localizedMessages;

    /**
     * Last result of the selected pane's validateComponents, stored by
     * AddDeviceHeavyAction.validate.
     */
    private String m_strValidationMessage = null;

    private JTabbedPane jtpDeviceTabs;
    private DevicePaneAssociationsTab associationsTab;
    private DevicePaneLocationContactsTab locationContactsTab;
    private DevicePaneNotesTab notesTab;
    /**
     * Apply-to-node column, kept as a reference so it can be removed from the associations table
     * view for outlet-based types and added back for the others.
     */
    private TableColumn columnApplyToNodes;

    /**
     * Device Group
     */
    private JCheckBox chkDeviceGroup;
    /**
     * Holds group names as Strings, not group objects; the add action sends the selected name.
     */
    private JComboBox cmbDeviceGroup;
    private List lstDeviceGroup;

    /**
     * Node Group
     */
    private JCheckBox chkNodeGroup;
    /**
     * Also holds plain name Strings, read by the add action only while its checkbox is enabled and
     * ticked.
     */
    private JComboBox cmbNodeGroup;
    private List lstNodeGroup;


    /**
     * Only sets the help page and the localized message lookup; the widgets are built in
     * initComponents.
     */
    public AddDevicePane(CCContext ctx) {
        super(ctx);
        putClientProperty("help_page", "addDevice.html"); //$NON-NLS-1$ //$NON-NLS-2$

        localizedMessages = new LocalizedMessages(ctx.getLocale());
    }


    /**
     * Builds all widgets and lays them out. It must run before execute and the actions, which read
     * these fields without null checks.
     */
    public void initComponents() {
        // Created here and emptied in preExecute.
        lstAddedDevices = new ArrayList();
        lblDeviceType = new JLabel(resource.getString("fld_device_type")); //$NON-NLS-1$
        cmbDeviceType = new JComboBox();
        cmbDeviceType.setMaximumRowCount(20);
        // register the keyselection manager so we enable keyboard domaining
        // with the keys for the combo.
        keySelManager = new ComboDeviceKeySelectionListener();
        cmbDeviceType.setKeySelectionManager(keySelManager);
        // need to include a handle to the system, so we can open
        // a blocking dialog to show progress and disable the rest of the
        // system.
        cmbDeviceType
        .addActionListener(new ChangeCurrentDeviceTypeHeavyAction(ctx));
        cmbDeviceType.putClientProperty("help_page", "addDevice.html#deviceType"); //$NON-NLS-1$ //$NON-NLS-2$
        cmbDeviceType.setRenderer(new ApplianceTypeListCellRenderer());
        cmbDeviceType.putClientProperty("GUI_SAVE_COMPONENT_STATE", Boolean.FALSE);

        // A single-cell grid, so the one selected input pane fills the area; the type-change
        // action empties it and refills it.
        pnlDeviceFields = new JPanel(new GridLayout(1, 1));

        chkConfirePorts = new JCheckBox(resource
                .getString("fld_configure_ports")); //$NON-NLS-1$
        chkConfirePorts.putClientProperty("help_page", "addDevice.html#configurePorts"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // The node group controls follow the configure-ports checkbox, so no node group can be
        // picked while ports are not configured. AddDeviceHeavyAction also requires chkNodeGroup
        // to be enabled before it reads the node group.
        chkConfirePorts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(chkConfirePorts.isSelected()){
                    chkNodeGroup.setEnabled(true);
                    cmbNodeGroup.setEnabled(true);
                }
                else{
                    chkNodeGroup.setEnabled(false);
                    cmbNodeGroup.setEnabled(false);
                }
            }
        });

        pnlTbl = new JPanel(new GridBagLayout());
        // Set once the three components exist, so the list holds them rather than nulls.
        cmbDeviceType.putClientProperty("GUI_RESET_COMPONENTS_STATE_ON_ACTION_EVENT", new Component[] { pnlDeviceFields, chkConfirePorts, pnlTbl } );

        chkDeviceGroup = new JCheckBox(resource.getString("chk_add_device_group")); //$NON-NLS-1$
        // The device group combo is usable only while its checkbox is ticked, and the add action
        // reads the name only in that case.
        chkDeviceGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(chkDeviceGroup.isSelected()){
                    cmbDeviceGroup.setEnabled(true);
                }
                else{
                    cmbDeviceGroup.setEnabled(false);
                }
            }
        });
        cmbDeviceGroup = new JComboBox();

        chkNodeGroup = new JCheckBox(resource.getString("chk_add_node_group")); //$NON-NLS-1$
        chkNodeGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(chkNodeGroup.isSelected()){
                    cmbNodeGroup.setEnabled(true);
                }
                else{
                    cmbNodeGroup.setEnabled(false);
                }
            }
        });
        cmbNodeGroup = new JComboBox();

        // The group checkboxes sit in row 6 and their combos in row 7 of pnlTbl, device group in
        // column 0 and node group in column 1. The tabs span both columns in row 8.
        pnlTbl.add(chkDeviceGroup, new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 4, 2), 0, 0));
        pnlTbl.add(chkNodeGroup, new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 4, 2), 0, 0));

        pnlTbl.add(cmbDeviceGroup, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 4, 2), 0, 0));
        pnlTbl.add(cmbNodeGroup, new GridBagConstraints(1, 7, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 4, 2), 0, 0));


        // All three tabs get the true flag, and the notes tab also receives this pane's validator
        // controller.
        associationsTab = new DevicePaneAssociationsTab(ctx, true);
        locationContactsTab = new DevicePaneLocationContactsTab(ctx, true);
        notesTab = new DevicePaneNotesTab(ctx, true, getValidatorController());
        // The listener is attached to the tab pane below as a mouse listener.
        DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener();
        // The column is looked up by its localized header once. The same column object is then
        // reused by the later removeColumn and addColumn calls.
        columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource
                .getString("th_apply_to_node"));

        // Tabs
        jtpDeviceTabs = new JTabbedPane();
        jtpDeviceTabs.addTab(resource.getString("tab_associations"), associationsTab);
        jtpDeviceTabs.addTab(resource.getString("tab_location_contacts"), locationContactsTab);
        jtpDeviceTabs.addTab(resource.getString("tab_notes"), notesTab);
        jtpDeviceTabs.addMouseListener(devicePaneTabListener);

        pnlTbl.add(jtpDeviceTabs, new GridBagConstraints(0, 8, 2, 1, 1, 1, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(5, 0, 4, 2), 0, 0));

        // Create command buttons: OK, Apply and Clear
        btnPrevious = new JButton(resource.getString("btn_previous")); //$NON-NLS-1$
        btnPrevious.putClientProperty("help_page", "addDevice.html#previousButton"); //$NON-NLS-1$ //$NON-NLS-2$

        // OK and Apply share AddDeviceHeavyAction. The resource key passed in, "btn_ok" or
        // "btn_apply", is kept as commandName and decides what happens after a successful add.
        btnOk = new JButton(new AddDeviceHeavyAction("btn_ok")); //$NON-NLS-1$
        btnOk.setText(resource.getString("btn_ok")); //$NON-NLS-1$
        btnOk.putClientProperty("help_page", "addDevice.html#nextButton"); //$NON-NLS-1$ //$NON-NLS-2$
        btnOk.putClientProperty("OK_BUTTON", Boolean.TRUE); //$NON-NLS-1$

        // set OK button like a enter button
        setEnterButton(btnOk);

        btnApply = new JButton(new AddDeviceHeavyAction("btn_apply")); //$NON-NLS-1$
        btnApply.setText(resource.getString("btn_apply")); //$NON-NLS-1$
        btnApply.putClientProperty("help_page", "addDevice.html#nextButton"); //$NON-NLS-1$ //$NON-NLS-2$
        
        btnClear = new JButton(new ClearAction(ctx, resource
                .getString("btn_clear"))); //$NON-NLS-1$
        btnClear.putClientProperty("help_page", "addDevice.html#clearButton"); //$NON-NLS-1$ //$NON-NLS-2$
        // Clear is linked to the pane's own state controller, while OK and Apply get the
        // controller built below.
        btnClear.putClientProperty("OK_APPLY_BUTTON", getStateControler()); //$NON-NLS-1$
        // set escape button like a clear button
        setEscapeButton(btnClear);
        
        btnOk.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
        btnApply.putClientProperty("GUI_RESET_COMPONENTS_STATE_ON_ACTION_EVENT", "");
        btnApply.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
        
        // OK and Apply share this controller. Its isSaveRequired is just whether the selected
        // input pane's required fields are filled.
        StateController objOkApplyStateController = new StateController(this, ctx) {
        	public boolean isSaveRequired() {
        		return isRequiredFieldsFilled();
        	}
        };

        btnOk.putClientProperty("OK_APPLY_BUTTON", objOkApplyStateController);
        btnApply.putClientProperty("OK_APPLY_BUTTON", objOkApplyStateController);
        // lays out the buttons at the bottom of the pane
        JPanel pnlButtons = GUIUtils.constructButtonsPane(new Object[] {
                btnOk, btnApply, btnClear }, false);

        // Layout the component
        add(lblDeviceType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
        // The type label, type combo, device fields, configure-ports checkbox, group/tab panel and
        // buttons are stacked in rows 1 to 6 of a single column. Only the device fields and pnlTbl
        // stretch, and only pnlTbl takes extra height.
        add(cmbDeviceType, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2),
                10, 0));
        add(pnlDeviceFields, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
        add(chkConfirePorts, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        add(pnlTbl, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
        add(pnlButtons, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHEAST,
                GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));
    }

    /**
     * Return true if the required fields of the selected device pane are filled in
     */
    public boolean isRequiredFieldsFilled() {
        return isSelectedDeviceRequiredFieldsFilled(selectedDevice);
    }

    /**
     * Dispatches on the concrete input pane type and checks that the fields that type needs are
     * not empty, using ValidationUtils.checkEmptyString. DominionPXInputPane is tested before
     * DominionInputPane, so an object matching both takes the PX branch. Null, or a pane type that
     * no branch matches, yields false.
     */
    public static boolean isSelectedDeviceRequiredFieldsFilled(JPanel pnlSelectedDevice) {
    	boolean bResult = false;
    	
    	if (pnlSelectedDevice instanceof PowerStripInputPane) {
    		PowerStripInputPane objPowerStripInputPane = (PowerStripInputPane)pnlSelectedDevice;
    		// A power strip needs only a name.
    		bResult = !ValidationUtils.checkEmptyString(objPowerStripInputPane.getTfDeviceName().getText());
    	} else if (pnlSelectedDevice instanceof DominionPXInputPane) {
    		DominionPXInputPane objDominionPXInputPane = (DominionPXInputPane)pnlSelectedDevice;
    		// Dominion PX needs name, IP, heartbeat timeout, password and user; the && chain stops
    		// at the first empty field.
    		bResult = !ValidationUtils.checkEmptyString(objDominionPXInputPane.getTfDevName().getText())  && 
    				!ValidationUtils.checkEmptyString(objDominionPXInputPane.getTfDevIP().getText()) && 
    				!ValidationUtils.checkEmptyString(objDominionPXInputPane.getTfHeartbeatTimeout().getText()) && 
    				!ValidationUtils.checkEmptyString(objDominionPXInputPane.getPfPassword().getText()) && 
    				!ValidationUtils.checkEmptyString(objDominionPXInputPane.getTfUser().getText()); 
    	} else if (pnlSelectedDevice instanceof DominionInputPane) {
    		DominionInputPane objDominionInputPane = (DominionInputPane)pnlSelectedDevice;
			// The same fields as Dominion PX plus a device port.
			bResult = !ValidationUtils.checkEmptyString(objDominionInputPane.getTfDevName().getText()) && 
					!ValidationUtils.checkEmptyString(objDominionInputPane.getTfDevIP().getText()) && 
					!ValidationUtils.checkEmptyString(objDominionInputPane.getTfDevicePort().getText()) &&
					!ValidationUtils.checkEmptyString(objDominionInputPane.getTfHeartbeatTimeout().getText())&& 
    				!ValidationUtils.checkEmptyString(objDominionInputPane.getTfUser().getText()) &&
    				!ValidationUtils.checkEmptyString(objDominionInputPane.getPfPassword().getText()); 
    	} else if (pnlSelectedDevice instanceof RiloInputPane) {
    		RiloInputPane objRiloInputPane = (RiloInputPane)pnlSelectedDevice;
			// Rilo, like IPMI below, needs name, IP, password and user, with no heartbeat timeout.
			bResult = !ValidationUtils.checkEmptyString(objRiloInputPane.getTfDevName().getText()) && 
					!ValidationUtils.checkEmptyString(objRiloInputPane.getTfDevIP().getText()) && 
					!ValidationUtils.checkEmptyString(objRiloInputPane.getPfPassword().getText()) &&
    				!ValidationUtils.checkEmptyString(objRiloInputPane.getTfUser().getText());
    	} else if (pnlSelectedDevice instanceof IPMIServerInputPane) {
    		IPMIServerInputPane objIPMIServerInputPane = (IPMIServerInputPane)pnlSelectedDevice;
			bResult = !ValidationUtils.checkEmptyString(objIPMIServerInputPane.getTfDevName().getText()) && 
					!ValidationUtils.checkEmptyString(objIPMIServerInputPane.getTfDevIP().getText()) && 
					!ValidationUtils.checkEmptyString(objIPMIServerInputPane.getPfPassword().getText()) &&
    				!ValidationUtils.checkEmptyString(objIPMIServerInputPane.getTfUser().getText());
    	} else if (pnlSelectedDevice instanceof GenericDeviceInputPane) {
    		GenericDeviceInputPane objGenericDeviceInputPane = (GenericDeviceInputPane)pnlSelectedDevice;
			// A generic device needs only a name and an IP.
			bResult = !ValidationUtils.checkEmptyString(objGenericDeviceInputPane.getTfDevName().getText()) && 
					!ValidationUtils.checkEmptyString(objGenericDeviceInputPane.getTfDevIP().getText()); 
    	}

    	return bResult;
	}

	public String getTitle() {
        return resource.getString("main_add_device"); //$NON-NLS-1$
    }

	public int getColumnsCount() {
        return 2;
    }

    /**
     * Runs before the load. It ticks configure-ports again, empties lstAddedDevices so the OK
     * summary starts fresh, and changes the main pane's manager selection.
     */
    protected void preExecute() {
        super.preExecute();
        chkConfirePorts.setSelected(true);
        lstAddedDevices.clear();
        ctx.getMainPane().selectManager(4);
    }

    /**
     * Loads data without touching the type combo, which postExecute fills. It returns FALSE when
     * the cache has no user-visible types, before the tabs and groups are touched. Otherwise it
     * clears the three tabs, sorts the types by name and rebuilds both group combos with the
     * groups the logged-in user may pick.
     */
    protected Object execute() {
        Collection collTypes = ctx.getDevicesPortsCache()
        .getUserVisibleApplianceTypes();
        if (collTypes == null) {
            return Boolean.FALSE;
        }
        // The tabs are set to no appliance and reloaded, so they start empty for a new device.
        associationsTab.setAppliance(null);
        locationContactsTab.setAppliance(null);
        notesTab.setAppliance(null);

        associationsTab.execute();
        locationContactsTab.execute();
        notesTab.execute();

        lstDeviceTypes = new ArrayList();
        lstDeviceTypes.addAll(collTypes);
        Collections.sort(lstDeviceTypes, new ApplianceTypeComparator(ApplianceTypeComparator.BY_NAME));

        //populate the device groups combo
    	ApplianceGroupAccess applianceGroupAccess = access.getApplianceGroupAccess();
		Collection collDeviceGroups = applianceGroupAccess.getAllApplianceGroupsWithUserGroups();
		// Comma-separated group names of the logged-in user; both group filters below match
		// against this string.
		String userGroups = ctx.getAccess().getUserAccess().getUserGroups(ctx.getAccess().getLoginID().getUsername());
		boolean doAdd = false;
		
		//Unchecked the Device Group checkbox so the combo-box is disabled after adding a device.
		chkDeviceGroup.setSelected(false);
		
		// When the access layer returns null, the combo keeps whatever it held before, though the
		// checkbox was still unticked above.
		if (collDeviceGroups != null) {
			lstDeviceGroup = new ArrayList();
			lstDeviceGroup.addAll(collDeviceGroups);
			
			// Tracks the longest name shown, so the combo width can be set after the loop.
			String longestEntry = "";
	        
	        //adding the device groups to the comboBox
			cmbDeviceGroup.removeAllItems();
			Iterator ite = lstDeviceGroup.iterator();			
			while(ite.hasNext()){
				GetDeviceGroupDataReportCommandResult.DeviceGroupDataReportEntry entry = (GetDeviceGroupDataReportCommandResult.DeviceGroupDataReportEntry) ite.next();
				ApplianceGroup deviceGroup = entry.getDeviceGroup();
				
				//add only the deviceSet 
				if (deviceGroup.getRule() instanceof ApplianceSetRule){
					doAdd = false;
					String deviceGroupName = deviceGroup.getName();
					String deviceUserGroups = entry.getUserGroups();
					//the devices and nodes logged in user can select 
					if (userGroups.contains(",")){
	        			// Matching is by substring. With userGroups "Admin, Ops" the tokens are
	        			// "Admin" and "Ops" after trim, and an entry whose user groups read
	        			// "Ops,Sales" contains "Ops" and is added. A single user group is matched
	        			// the same way, with contains on the whole string.
	        			StringTokenizer stk = new StringTokenizer(userGroups, ",");
	        			while(stk.hasMoreElements()){
	        				String userGroupAsString = stk.nextElement() + ""; //NO I18N
	        				userGroupAsString = userGroupAsString.trim();
	        				if (deviceUserGroups.contains(userGroupAsString)){
	        					doAdd = true;
	        				}
	        			}
	        		} else {
	        			if (deviceUserGroups.contains(userGroups)){
	        				doAdd = true;
	        			}
	        		}
					if(doAdd){
		    			// Each added entry disables the combo, so it stays disabled until its
		    			// checkbox is ticked.
		    			cmbDeviceGroup.setEnabled(false);
		    			cmbDeviceGroup.addItem(deviceGroupName);
		    			if(deviceGroupName.length() > longestEntry.length()){
		        			longestEntry = deviceGroupName;
		        		}
		    		}
				}
			}
			//hide the device group checkbox is no group is available
			if(cmbDeviceGroup.getItemCount()  == 0){
				// With no selectable groups the checkbox and combo are hidden and the checkbox is
				// disabled. It was unticked above, so no device group name is sent.
				chkDeviceGroup.setVisible(false);
				cmbDeviceGroup.setVisible(false);
				chkDeviceGroup.setEnabled(false);	
			}else{
				chkDeviceGroup.setVisible(true);
				cmbDeviceGroup.setVisible(true);
				chkDeviceGroup.setEnabled(true);
			}
        
			// The prototype value fixes the combo's width. For a longest name "Lab" the prototype
			// is "Lab-----"; with no names it is only the dashes.
			cmbDeviceGroup.setPrototypeDisplayValue(longestEntry + "-----" ); //NO I18N
		}
		
		//populate the node groups combo
    	NodeGroupAccess nodeGroupAccess = access.getNodeGroupAccess();
		// The same user-group filtering as for device groups, but only groups with a NodeSetRule
		// qualify.
		Collection collNodeGroups = nodeGroupAccess.getAllNodeGroupsWithUserGroups();
		
		//uncheck the Node group checkbox so that the combo-box is diabled when a new device is added
		chkNodeGroup.setSelected(false);
		
		if (collNodeGroups != null) {
			lstNodeGroup = new ArrayList();
			lstNodeGroup.addAll(collNodeGroups);
			
			String longestEntry = "";
	        
			//add the node groups to the combobox
			cmbNodeGroup.removeAllItems();
			Iterator ite = lstNodeGroup.iterator();		
			while(ite.hasNext()){
				GetNodeGroupDataReportCommandResult.NodeGroupDataReportEntry entry = (GetNodeGroupDataReportCommandResult.NodeGroupDataReportEntry) ite.next();
				NodeGroup nodeGroup = entry.getNodeGroup();
				String nodeGroupName = nodeGroup.getName(); 
				// Here doAdd is reset for every entry. In the device group loop it is reset only
				// for ApplianceSetRule groups, which are the only ones where it is then checked.
				doAdd = false;
				
				//add only the node set and not node set by query
				if(nodeGroup.getRule() instanceof NodeSetRule){	
	    			String nodeUserGroups = entry.getUserGroups(); 
	    			
	    			//the devices and nodes logged in user can select 
	    			if (userGroups.contains(",")){
	        			StringTokenizer stk = new StringTokenizer(userGroups, ",");
	        			while(stk.hasMoreElements()){
	        				String userGroupAsString = stk.nextElement() + ""; //NO I18N
	        				userGroupAsString = userGroupAsString.trim();
	        				if (nodeUserGroups.contains(userGroupAsString)){
	        					doAdd = true;
	        				}
	        			}
	        		} else {
	        			if (nodeUserGroups.contains(userGroups)){
	        				doAdd = true;
	        			}
	        		}
	        		if(doAdd){
		    			cmbNodeGroup.setEnabled(false);
		    			cmbNodeGroup.addItem(nodeGroupName);
		    			if(nodeGroupName.length() > longestEntry.length()){
		        			longestEntry = nodeGroupName;
		        		}
		    		}
				}
			}
			
			//hide the node group checkbox if no group is available 
			if(cmbNodeGroup.getItemCount()  == 0){
				chkNodeGroup.setVisible(false);
				cmbNodeGroup.setVisible(false);
				chkNodeGroup.setEnabled(false);	
			}else{
				chkNodeGroup.setVisible(true);
				cmbNodeGroup.setVisible(true);
				chkNodeGroup.setEnabled(true);
			}
        
			cmbNodeGroup.setPrototypeDisplayValue(longestEntry + "-----" ); //NO I18N
		}
				
        // TRUE tells postExecute to fill the type combo.
        return Boolean.TRUE;
    }

    /**
     * On success, refills the type combo from lstDeviceTypes, leaving out four type names that
     * this pane does not add, and lays the pane out again. On failure the combo keeps its old
     * contents. In both cases validation runs after the superclass hook.
     */
    protected void postExecute(Object obj) {
        boolean success = ((Boolean)obj).booleanValue();
        if (success) {
            shouldShowPanel = true;
            cmbDeviceType.removeAllItems();

            Iterator ite = lstDeviceTypes.iterator();
            while (ite.hasNext()) {
                ApplianceType appType = (ApplianceType) ite.next();
                // The IPMI Server, Blade Chassis, KVM Switch and DSAM
                // devices should not be added from this panel.
                if (!appType.getName().equals("IPMI Server") &&  //$NON-NLS-1$
                        !appType.getName().equals("Blade Chassis") &&  //$NON-NLS-1$
                        !appType.getName().equals("KVM Switch") && //$NON-NLS-1$
                        !appType.getName().equals("DSAM")) { //$NON-NLS-1$
                    cmbDeviceType.addItem(appType);
                }
            }
            getLayout().layoutContainer(this);
        }

        super.postExecute(obj);
        validatorController.performValidation();
    }

    protected String getStatusMessage() {
        return resource.getString("stm_load_pane"); //$NON-NLS-1$
    }

    public void grabFocusDelegated() {
        // put the focus on the first item
        cmbDeviceType.grabFocus();
    }

    public void actionPerformed(ActionEvent ae) {
    }

    /**
     * Chooses the header text. The restart notice for IPReach and DominionKSX types wins, then the
     * direct-access warning when the Dominion pane's local access box is ticked, and otherwise the
     * plain header. It also overwrites applianceType with the current combo selection.
     */
    public String getInvitationMessage() {
            applianceType = (ApplianceType) cmbDeviceType.getSelectedItem();
            if (applianceType != null) {
                String applianceClassName = ((ApplianceTypePK) applianceType.getPrimaryKey())
                        .getApplianceClassName();
                boolean restartAfterAddition = applianceClassName.equals(IPReach.class.getName()) ||
                    applianceClassName.equals(DominionKSX.class.getName());
                if(restartAfterAddition)
                    return resource.getString("msg_add_appliance_requires_restart"); //$NON-NLS-1$
            }
            if (selectedDevice != null && selectedDevice instanceof DominionInputPane && ((DominionInputPane)selectedDevice).getChkLocalAccess().isSelected()) {
            	return resource.getString("hdr_add_appliance_direct_access_warning");
            }
            return resource.getString("hdr_add_appliance"); //$NON-NLS-1$
    }

    /**
     * The Clear Action, clears all changes that an operator made in the pane
     * and resets the selected device pane and the tabs.
     */
    private class ClearAction extends AbstractAction implements Validator {
        private CCContext ctx;
        public ClearAction(CCContext ctx, String name) {
            super(name);
            this.ctx = ctx;
        }

        /**
         * Resets the selected input pane, ticks configure-ports again, and resets the associations
         * table and the location/contacts and notes tabs. The group checkboxes and combos keep
         * their state.
         */
        public void actionPerformed(ActionEvent arg0) {
            ((DeviceProducer) selectedDevice).reset();
            chkConfirePorts.setSelected(true);
            associationsTab.getTableAssiciations().reset();
            locationContactsTab.reset();
            notesTab.reset();
            // report the clearing in the status pane
            ctx.getMainPane().setStatus(resource.getString("msg_cleared_successfully")); //$NON-NLS-1$
        }

        public boolean shouldDisplayMessage() {
            return false;
        }

        /**
         * Returns null when the pane's state controller reports that a save is required, and an
         * empty string otherwise. AddDeviceHeavyAction.validate gives the same empty-string result
         * when no input pane is selected.
         */
        public String validate() {
            if (getStateControler().isSaveRequired()) {
                return null;
            }

            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Shows the input pane that fits the selected device type.
     */
    private class ChangeCurrentDeviceTypeHeavyAction extends CCProgressAction implements Validator {
        static final long serialVersionUID = 0L;

        public ChangeCurrentDeviceTypeHeavyAction(CCContext ctx) {
            super(ctx, ""); //$NON-NLS-1$
        }

        protected String getStatusMessage() {
            return resource.getString("stm_load_pane"); //$NON-NLS-1$
        }

        /**
         * Runs on the type combo's action events. A null selection, as with an empty combo,
         * returns at once, before any settings are read.
         */
        protected Object execute() {
            // need to reset the state of the selected and selectable device
            // types

            applianceType = (ApplianceType) cmbDeviceType.getSelectedItem();
            if (applianceType == null)   // unselected combo box
                return null;
            String type = applianceType.getName();
            // Need to get some preferences from the system ...

            defaultHeartbeatTimeout = 0; // by default: disabled
            // The settings are in milliseconds, so a default of 30000 becomes 30 seconds after the
            // division. With no settings the default stays 0 and min and max keep their previous
            // values.
            HeartbeatSettings hbSettings = ctx.getAccess()
            .getConfigurationAccess().getHeartbeatSettings();
            if (hbSettings != null) {
                // convert ALL to sec
                defaultHeartbeatTimeout = hbSettings
                .getDefaultAppliancesHeartbeat() / 1000;
                minHeartbeatTimeout = hbSettings.getMinAppliancesHeartbeat() / 1000;
                maxHeartbeatTimeout = hbSettings.getMaxAppliancesHeartbeat() / 1000;
            }

            DeviceSettings deviceSettings = ctx.getAccess()
            .getConfigurationAccess().getDeviceSettings();
            // The map is keyed by the appliance type name. A type with no entry gets 5000, not
            // the port of the type chosen before it.
            Map ports = deviceSettings.getDefaultDiscoveryAppliancePorts();
            // select default ports
            defTcpPort = 5000;
            // For example, if the map holds the type name with Integer 22, defTcpPort becomes 22;
            // otherwise it stays 5000.
            if (ports.get(type) != null) {
                defTcpPort = ((Integer) ports.get(type)).intValue();
            }

            applianceType = (ApplianceType) cmbDeviceType.getSelectedItem();
            if (applianceType == null)   // unselected combo box
                return null;
            // Emptied before the class lookup, so a class name that cannot be loaded returns null
            // with no input pane shown.
            pnlDeviceFields.removeAll();

            String selectedDeviceClassName = ((ApplianceTypePK) applianceType
                    .getPrimaryKey()).getApplianceClassName();

            // The Class object is used only for the SNMPPdu isAssignableFrom test; the other
            // branches compare class names exactly.
            Class selectedDeviceClass = null;
            try {
                selectedDeviceClass = Class.forName(selectedDeviceClassName);
            } catch (Exception err) {
                return null;
            }

            // Branch order matters. PowerStrip and DominionPX are matched by exact name before the
            // SNMPPdu subtype test, and any class that no branch matches falls through to a
            // DominionInputPane.
            if (selectedDeviceClassName.equals(PowerStrip.class.getName())) {
                if (powerStripPane == null) {
                    powerStripPane = new PowerStripInputPane(ctx,
                            applianceType);
                }
                // The shared checkbox is taken from whatever holds it now and handed to the input
                // pane, so it appears inside the device fields for this type.
                Container parent = chkConfirePorts.getParent();
                parent.remove(chkConfirePorts);
                parent.validate();
                ((PowerStripInputPane) powerStripPane)
                .addConfigureAllPortsCheckboxOnDefaultPosition(chkConfirePorts);
                selectedDevice = powerStripPane;
            }
            else if (selectedDeviceClassName.equals(DominionPX.class.getName())) {
                if (dominionPXPane == null) {
                    dominionPXPane = new DominionPXInputPane(ctx,
                            applianceType);
                }
                Container parent = chkConfirePorts.getParent();
                parent.remove(chkConfirePorts);
                parent.validate();
                ((DominionPXInputPane) dominionPXPane)
                .addConfigureAllPortsCheckboxOnDefaultPosition(chkConfirePorts);
                selectedDevice = dominionPXPane;
            } else if (SNMPPdu.class.isAssignableFrom(selectedDeviceClass)) {
            	// All SNMP PDU types use the same input pane class; it is
            	// rebuilt for the selected type every time.
            	snmpPduPane = new SNMPPduInputPane(ctx, applianceType);
                Container parent = chkConfirePorts.getParent();
                parent.remove(chkConfirePorts);
                parent.validate();
                ((SNMPPduInputPane) snmpPduPane)
                .addConfigureAllPortsCheckboxOnDefaultPosition(chkConfirePorts);
                selectedDevice = snmpPduPane;
            } else if (selectedDeviceClassName.equals(Rilo.class.getName())) {
                if (riloPane == null) {
                    riloPane = new RiloInputPane(ctx, applianceType);
                }
                // The Rilo, IPMI and generic panes do not take the configure-ports checkbox, so it
                // stays in its last parent.
                selectedDevice = riloPane;
            } else if (selectedDeviceClassName.equals(IPMIServer.class.getName())) {
                if (ipmiPane == null) {
                    ipmiPane = new IPMIServerInputPane(ctx, applianceType, validatorController);
                }
                selectedDevice = ipmiPane;
            } else if (selectedDeviceClassName.equals(Generic.class.getName())) {
                if (genericDevicePane == null) {
                    genericDevicePane = new GenericDeviceInputPane(ctx, applianceType);
                }
                selectedDevice = genericDevicePane;
            } else {
                // Rebuilt when the cached pane was made for a different type, since one
                // DominionInputPane field serves every type that reaches this branch.
                if (dominionKSXPane == null ||
                    (dominionKSXPane != null && !applianceType.equals(
                     ((DominionInputPane) dominionKSXPane).getDeviceType()))) {
                    dominionKSXPane = new DominionInputPane(ctx, applianceType);
                }
                Container parent = chkConfirePorts.getParent();
                parent.remove(chkConfirePorts);
                parent.validate();
                ((DominionInputPane) dominionKSXPane)
                .addConfigureAllPortsCheckboxOnDefaultPosition(chkConfirePorts);
                selectedDevice = dominionKSXPane;
            }
            ((DeviceProducer) selectedDevice).reset();
            ((DeviceProducer) selectedDevice).setHeartbeatSettings(
                    defaultHeartbeatTimeout,
                    minHeartbeatTimeout,
                    maxHeartbeatTimeout,
                    defTcpPort);

            // The input pane was reset and given the heartbeat and port defaults, in that order,
            // so the defaults are the last values applied. It is now added to the emptied
            // single-cell panel, and revalidate and repaint make the swap visible.
            pnlDeviceFields.add(selectedDevice);
            pnlDeviceFields.revalidate();
            pnlDeviceFields.repaint();

            // Outlet-based types relabel the checkbox for outlets and hide the apply-to-node
            // column. Equal view and model column counts show that the column is present: with a
            // 4-column model and 4 view columns it is removed, leaving 3. Otherwise nothing
            // changes, so repeated selections never remove it twice.
            if(selectedDevice instanceof PowerStripInputPane
               || selectedDevice instanceof DominionPXInputPane
               || selectedDevice instanceof SNMPPduInputPane) {
                chkConfirePorts.setText(resource
                                        .getString("fld_configure_outlets")); //$NON-NLS-1$
                if(associationsTab.getTableAssiciations().getColumnCount() == associationsTab.getTableAssiciations().getModel().getColumnCount()) {
                    associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
                }
            } else {
                chkConfirePorts.setText(resource
                                        .getString("fld_configure_ports")); //$NON-NLS-1$
                // The column is added back only when the view has fewer columns than the model, so
                // it is never added twice.
                if(associationsTab.getTableAssiciations().getColumnCount() != associationsTab.getTableAssiciations().getModel().getColumnCount()) {
                    associationsTab.getTableAssiciations().addColumn(columnApplyToNodes);
                }
            }

            // Refreshes the header, which getInvitationMessage derives from the type just chosen.
            setInvitationMessageToContainer();

            // The state of the freshly loaded input pane is recorded with the state controller
            // before validation runs again.
            getStateControler().saveState();
            validatorController.performValidation();

            return null;
        }

        public boolean shouldDisplayMessage() {
            return false;
        }

        public String validate() {
            return  null;
        }
    }

    /**
     * Builds the device from the selected input pane and adds it
     * together with its associations, location, contacts and notes.
     */
    private class AddDeviceHeavyAction extends CCProgressAction implements Validator {
        static final long serialVersionUID = 0L;
        private String commandName;

        /**
         * name is a resource key. Its localized text labels the action, and the raw key stays in
         * commandName.
         */
        public AddDeviceHeavyAction(String name) {
            super(ctx, resource.getString(name));
            commandName = name;
        }

        /**
         * The progress text comes from the selected input pane.
         */
        protected String getStatusMessage() {
            return ((DeviceProducer) selectedDevice).getStatusMessage();
        }

        /**
         * Possible outcomes: a String from getDevice is returned as is; a null from getDevice or a
         * cancel returns null; a failed add returns FALSE; a successful add returns null after
         * updating the status, lstAddedDevices and the form.
         */
        protected Object execute() {
            // commit any pending cell edit before reading the associations
            if (associationsTab.getTableAssiciations().isEditing()) {
                associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
            }
            // getDevice either builds the Appliance or returns a String message. The
            // configure-ports choice is read before that result is checked.
            Object result = ((DeviceProducer) selectedDevice).getDevice();
            boolean configureAllPorts =  shouldConfigurePorts();
            if(result instanceof String) {
                return result;
            }

            if (result == null) {
                return null;
            }

            Appliance appliance = (Appliance) result;
            appliance.setCopyLocationAndContacts(locationContactsTab.isCopyLocationAndContacts());

            // getElements returns two collections: index 0 holds all association elements and
            // index 1 the checked ones. Both are passed on to addAppliance.
            Collection[] allElements = associationsTab.getTableAssiciations().getElements();
            Collection elements = allElements[0];
            Collection checkedElements = allElements[1];
        	// Category values shown in the table are localized. Both loops map them back to their
        	// non-localized form in place before they are sent.
        	Iterator it = elements.iterator();
        	Object element;
        	while(it.hasNext()){
        		element = it.next();
        		if(element instanceof CategoryElement) {
        		    CategoryElement categoryElement = (CategoryElement)element;
        		    categoryElement.setCategoryValue(localizedMessages.getNonLocalizedMessageByLocalized(categoryElement.getCategoryValue()));
        		}
        	}

        	it = checkedElements.iterator();
        	while(it.hasNext()){
        		element = it.next();
        		if(element instanceof CategoryElement) {
        		    CategoryElement categoryElement = (CategoryElement)element;
        		    categoryElement.setCategoryValue(localizedMessages.getNonLocalizedMessageByLocalized(categoryElement.getCategoryValue()));
        		}
        	}

            // The dialog is passed to addAppliance. A cancel reaches this code as
            // OperationCanceledException, caught below, and then the action returns null.
            CancelOperationDialog dialog = new CancelOperationDialog(ctx, getTitle(), getStatusMessage());
            Appliance addedDevice = null;
            try {
                String selectedDeviceGroup = null;
                String selectedNodeGroup = null;

                // Group names are sent only when their checkbox is ticked. The node group also
                // needs its checkbox enabled, which follows configure-ports, so unticking
                // configure-ports drops the node group even while its box stays ticked.
                if(chkDeviceGroup.isSelected()){
                	selectedDeviceGroup = (String)cmbDeviceGroup.getSelectedItem();
                }
                if(chkNodeGroup.isEnabled() && chkNodeGroup.isSelected()){
                	selectedNodeGroup = (String) cmbNodeGroup.getSelectedItem();
                }

                addedDevice = ctx.getAccess()
                .getApplianceAccess().addAppliance(appliance, elements,
                		checkedElements, configureAllPorts, dialog, locationContactsTab.getDetails(), notesTab.getListWithNotes(), selectedDeviceGroup, selectedNodeGroup);

            } catch (OperationCanceledException e) {
                return null;
            }

            // A null from addAppliance is reported as FALSE, unlike a cancel, which returns null.
            if (addedDevice == null) {
                return Boolean.FALSE;
            }
            // log this command
            ctx.getLog().logExec("logx_add_device",
                    new Object[] { appliance.getName() });
            String statusText = resource.getString("ssm_device")
                            + addedDevice.getName() + ", "
                            + resource.getString("ssm_add_appliance");

            // When the pane holds a StringBuffer under ADDED_DEVICES_STATUS_TEXT, this device's
            // line is appended to it and the whole buffer is shown. Otherwise a single-device
            // status is set.
            StringBuffer multipleStatusText = (StringBuffer)getClientProperty(
                "ADDED_DEVICES_STATUS_TEXT"); //$NON-NLS-1$
            if (multipleStatusText != null) {
            	multipleStatusText.append(statusText +"<br></HTML>");
                ctx.getStatusPane().setStatus(
                        "Multiple Devices",
                        multipleStatusText.toString());
            }
            else {
                ctx.getStatusPane().setStatus(
                        resource.getString("ssm_device")
                            + addedDevice.getName(),
                        resource.getString("ssm_add_appliance"));
            }

            // The cached properties of the new device record whether ports were configured, then
            // join the list used for the summary table.
            DeviceProperties deviceProperties = ctx.getDevicesPortsCache().getApplianceProperties(addedDevice);
            deviceProperties.setPortsConfigured(chkConfirePorts.isSelected());
            lstAddedDevices.add(deviceProperties);

            // OK shows every device in lstAddedDevices in a table model chosen by whether the
            // login session has IPv6 enabled. Apply instead resets the input pane and the
            // associations for the next device and keeps the list.
            if ("btn_ok".equals(commandName)) { //$NON-NLS-1$
                boolean ccV6Enabled = ctx.getAccess().getLoginSession().isIpv6Enabled();
                AbstractTableModel tblModel = ccV6Enabled ? new DeviceV6TableModel(ctx) : new DeviceTableModel(ctx);
                if (ccV6Enabled) {
                    ((DeviceV6TableModel) tblModel).setDeviceProperties(lstAddedDevices);
                }else {
                    ((DeviceTableModel) tblModel).setDeviceProperties(lstAddedDevices);
                }
                ctx.getStatusPane().setStatus(resource.getString("msg_guided_setup_following_devices_added"), tblModel); //$NON-NLS-1$
                ctx.getStatusPane().showPane();
            }
            else if ("btn_apply".equals(commandName)) { //$NON-NLS-1$
                ((DeviceProducer) selectedDevice).reset();
                associationsTab.getTableAssiciations().reset();
                ctx.getMainPane().setStatus(resource.getString("msg_save_successful"));
            }

            // Both buttons reload the location/contacts and notes tabs and tick configure-ports
            // again; the group selections are not reset here.
            locationContactsTab.execute();
            notesTab.execute();
            chkConfirePorts.setSelected(true);
            	
            return null;
        }

        /**
         * Cancellation statuses 1 to 4 each show a dialog: 2 and 3 show the same cannot-cancel
         * text, and 4 is shown as an error. Other statuses show nothing. Any other error goes to
         * the superclass handler, and focus then returns to OK.
         */
        protected void onError(Object obj) {
            if (obj instanceof OperationCanceledException) {
                int status = ((OperationCanceledException)obj).getStatus();
                switch(status) {
                    case 1 : {
                        JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_cancelled"));
                        break;
                    }
                    case 2 : {
                        JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_cannot_cancel"));
                        break;
                    }
                    case 3 : {
                        JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_cannot_cancel"));
                        break;
                    }
                    case 4 : {
                        JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_operation_canceled_unexprected_problem"),
                                resource.getString("msg_error"),
                                JOptionPane.ERROR_MESSAGE);
                        break;
                    }
                    default : {
                        break;
                    }
                }
            } else {
            	super.onError(obj);
            	btnOk.requestFocus();
            }
        }

        public boolean shouldDisplayMessage() {
            return true;
        }

        /**
         * Returns an empty string when no input pane is selected. Otherwise it returns the pane's
         * own validateComponents result, which is also kept in m_strValidationMessage.
         */
        public String validate() {
            if (selectedDevice == null) return ""; //$NON-NLS-1$

            m_strValidationMessage = ((DeviceProducer) selectedDevice)
            .validateComponents();

            return m_strValidationMessage;
        }
    }

    /**
     * The configure-ports choice that is sent to addAppliance.
     */
    private boolean shouldConfigurePorts() {
        return chkConfirePorts.isSelected();
    }

    /**
     * Loads the data of a device tab when the tab is selected.
     */
    private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
        /**
         * Map from key to a load-pending flag, filled with TRUE for the integers 1 to 3.
         * stateChanged loads a tab when its entry is TRUE or the tab asks to reload, then stores
         * FALSE under the tab's title.
         */
        private Map mapTabToState = new HashMap();
        /**
         * Set by stateChanged, so that the next mouse release skips a second load of the same tab.
         */
        private boolean stateChangedFired;

        public DevicePaneTabListener() {
            mapTabToState.put(1, Boolean.TRUE);
            mapTabToState.put(2, Boolean.TRUE);
            mapTabToState.put(3, Boolean.TRUE);
        }

        /**
         * Loads the newly selected tab if it is a DevicePaneTab whose flag is TRUE or whose
         * reloadData returns true. It also marks that a state change fired.
         */
        public void stateChanged(ChangeEvent e) {

            Object o = ((JTabbedPane) e.getSource()).getSelectedComponent();
            if (o instanceof DevicePaneTab) {
                DevicePaneTab selectedTab = (DevicePaneTab) o;
                stateChangedFired = true;
                if (Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) ||
                    selectedTab.reloadData()) {
                    update(selectedTab);
                    mapTabToState.put(selectedTab.getTabTitle(), Boolean.FALSE);
                }
            }
        }

        /**
         * A release right after a stateChanged only clears the flag. Otherwise the tab loads again
         * only if its reloadData returns true.
         */
        public void mouseReleased(MouseEvent e) {
            Object o = ((JTabbedPane) e.getSource()).getSelectedComponent();
            if (o instanceof DevicePaneTab) {
                DevicePaneTab selectedTab = (DevicePaneTab) o;
                if (stateChangedFired) {
                    stateChangedFired = false;
                    return;
                }

                if (selectedTab.reloadData()) {
                    update(selectedTab);
                }
            }
        }

        /**
         * isSaveRequired is read before invokeAction; when nothing needed saving beforehand,
         * saveState is called afterwards. The wait cursor is reset in finally, even if
         * invokeAction throws.
         */
        private void update(DevicePaneTab selectedTab) {
            try {
                boolean isSaveRequired = getStateControler().isSaveRequired();

                ctx.getOptionComponent().setCursor(
                        new Cursor(Cursor.WAIT_CURSOR));
                selectedTab.invokeAction();

                if (!isSaveRequired) {
                    getStateControler().saveState();
                }
            } finally {
                ctx.getOptionComponent().setCursor(
                        new Cursor(Cursor.DEFAULT_CURSOR));
            }

        }
    }

}
