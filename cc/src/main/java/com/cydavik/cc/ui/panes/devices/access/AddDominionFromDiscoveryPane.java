/*
 * A Swing form for adding one device from a discovery list, filled from a DiscoveryAppliance and
 * saved through the appliance access layer. execute() loads heartbeat limits, device settings and
 * the category map and clears the three tabs; postExecute() then calls setDiscoveryDevice(), which
 * fills the fields and shows or hides control groups by the device type's primary-key class. The
 * OK and Apply actions validate the form, build an Appliance by reflection from the type's class
 * name, copy the fields into it, and pass it with the association choices to addAppliance. Results
 * and navigation go back to the DiscoverDevicesPane given to setDiscoveryPane(), which decides
 * whether a next or previous device exists.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX2_101;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionSXRDM;
import com.cydavik.cc.bl.objects.persistable.appliance.ERIC;
import com.cydavik.cc.bl.objects.persistable.appliance.IPReach;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.appliance.RDMAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKSX2PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKX2PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKX2_101PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKX3PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionKX4_101PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionLX2PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionPXPK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionSX2PK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionSXRDMPK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.DominionViXPK;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.CancelOperationDialog;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;
import com.cydavik.cc.ui.utils.ButtonPane;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.HidingGroup;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.IntTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Expected call order: initComponents() builds every control, setDiscoveryPane() links the
 * discovery list and picks the buttons, then showPane(DiscoveryAppliance) stores the device that
 * postExecute() loads into the form.
 */
public class AddDominionFromDiscoveryPane extends CCActionPane {

    static final long serialVersionUID = 0L;
	
	/**
	 * Action command set on btnPrevious; actionPerformed() acts only on this command.
	 */
	public static final String CMD_PREVIOUS = "CMD_PREVIOUS";

    public static final String CP_ADDRESS = "CP_ADDRESS";
    public static final String CP_NAME = "CP_NAME";
    public static final String CP_DESCRIPTION = "CP_DESCRIPTION";
    public static final String CP_FIRMWARE_VERSION = "CP_FIRMWARE_VERSION";

    private JButton btnAdd;
    private JButton btnCancel;

	private JLabel lblModelNumber;
	private JTextField tfModelNumber;

    private JLabel lblDevName;
	private LimitedLengthTextField tfDevName;

	private JLabel lblDevIP;
    private LimitedLengthTextField tfDevIP;

    private JLabel lblDevicePort;
    /**
     * Port shown for a new device and used when the port field can't be parsed. It restarts at
     * "5000" for each device and is replaced by the type's configured port if one exists. A PX
     * device always gets this value as its UDP port, since its port field is hidden.
     */
    private String defaultDevicePort = "5000";
    private IntTextField tfDevicePort;

	private JTextField tfFirmware;

    private JLabel lblDescription;
    private LimitedLengthTextArea tfDescription;

    private JLabel lblUser;
    private LimitedLengthTextField tfUser;
    private JLabel lblPass;
    private LimitedLengthPasswordField pfPassword;

    	private JButton btnPrevious;

        /**
         * Set only by setDiscoveryPane(). The Previous, Skip, Cancel, OK and Apply handlers all
         * call it, so it must be set before any of those buttons is pressed.
         */
        private DiscoverDevicesPane discoveryPane;

    private JLabel lblHeartbeatTimeout;
    private JTextField tfHeartbeatTimeout;

    private JCheckBox chkLocalAccess;
    private HidingGroup localAccessGroup;

    /**
     * Held in milliseconds, as the settings return it; the heartbeat field shows it in seconds, so
     * 120000 is displayed as "120".
     */
    private long defaultHeartbeatTimeout;
    /**
     * The minimum and maximum are stored in seconds (divided by 1000 in execute) because
     * validate() compares them with the seconds typed into the field.
     */
    private long minHeartbeatTimeout;
    private long maxHeartbeatTimeout;

    /**
     * Re-selected for each device in setDiscoveryDevice(). Its state is passed to addAppliance and
     * also recorded in the added device's DeviceProperties.
     */
    private JCheckBox chkConfigureAllPorts;

    /**
     * The device being edited. It is set by showPane(DiscoveryAppliance) and setDiscoveryDevice(),
     * and read for the type key, the status text and the invitation message.
     */
    private DiscoveryAppliance currentDiscoveryDevice;

    /**
     * Loaded in execute(). Its per-type default ports are looked up by the appliance type name; if
     * it is null the port stays at "5000".
     */
    private DeviceSettings devSettings;

    /**
     * Category map loaded once per execute() and handed to the associations table each time a
     * device is loaded.
     */
    private Map categoryWithElements;

    /**
     * Its button list is replaced in setDiscoveryPane(), depending on whether more devices follow.
     */
    private ButtonPane pnlButtons;

    private JButton btnApply;

    private JButton btnSkip;

    /**
     * Length limit for the device name, recomputed for every device: 64 for an SX RDM type whose
     * firmware starts with "3.1", 32 otherwise. It is applied to the name field and to validate().
     */
    private int deviceNameMaxLength = 32;
    /**
     * Becomes true on the first key press in the name field. No method here clears it, so it stays
     * true for later devices loaded into the pane.
     */
    private boolean isUserTryToModifyDeviceName;
    
    //model number controls, shown only for PX devices
    private HidingGroup modelControls;
     
    //controls hidden for PX devices: heartbeat, firmware, port
    private HidingGroup nonPXControls;

    /**
     * Holds the associations, location/contacts and notes tabs, in that order.
     */
    private JTabbedPane jtpDeviceTabs;
    private DevicePaneAssociationsTab associationsTab;
    private DevicePaneLocationContactsTab locationContactsTab;
    private DevicePaneNotesTab notesTab;
    private TableColumn columnApplyToNodes;
    
    /**
     * Stores only the context and the help page key. The controls are created in initComponents(),
     * which must run before setDiscoveryDevice(), reset() or either action uses them.
     */
    public AddDominionFromDiscoveryPane(CCContext ctx) {
        super(ctx);
	    this.putClientProperty("help_page", "addDominion.html");
    }

    public void initComponents(){
    	modelControls = new HidingGroup();
    	nonPXControls = new HidingGroup();
    	deviceNameMaxLength = 32;
    	
    	// Grid row counter. A row only advances on the post-incremented call, so paired controls
    	// share a row: model label row 1, model field row 2, name and IP labels row 3, their
    	// fields and the configure-ports box row 4, and so on to the buttons on row 12.
    	int line = 1;
    	Font boldFontForComponents = UIManager.getFont("Label.font").deriveFont(Font.BOLD);

    	lblModelNumber = new JLabel(resource.getString("fld_model_number"));
    	lblModelNumber.setFont(boldFontForComponents);
    	modelControls.addComponent(lblModelNumber, false);
    	add(lblModelNumber, new GridBagConstraints(0, line++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(5, 2, 2, 0), 0, 0));

    	tfModelNumber = new JTextField();
    	tfModelNumber.putClientProperty("help_page", "addDevice.html#modelNumber");    	
    	tfModelNumber.setColumns(16);
    	// Display only: the model number always comes from the discovered device.
    	tfModelNumber.setEnabled(false);
    	tfModelNumber.setToolTipText(resource.getMessage("tt_characters", new Object[] { new Integer(deviceNameMaxLength) }));
    	modelControls.addComponent(tfModelNumber, false);
    	add(tfModelNumber, new GridBagConstraints(0, line++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));

        lblDevName = new JLabel(resource.getString("fld_device_name") + "*");
    	lblDevName.setFont(boldFontForComponents);
    	add(lblDevName, new GridBagConstraints(0, line, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(5, 2, 2, 0), 0, 0));
    	
        lblDevIP = new JLabel(resource.getString("fld_device_ip") + "*");
    	lblDevIP.setFont(boldFontForComponents);
    	add(lblDevIP, new GridBagConstraints(2, line++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(5, 2, 2, 4), 0, 0));

        // Built with the default limit of 32; setDiscoveryDevice() changes it per device with
        // setMaxLength().
        tfDevName = new LimitedLengthTextField(deviceNameMaxLength);
        tfDevName.putClientProperty("help_page", "addDevice.html#deviceName");
        tfDevName.setColumns(25);
        tfDevName.setMinimumSize(tfDevName.getPreferredSize());
        add(tfDevName, new GridBagConstraints(0, line, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));

        // A key press in the name field marks the name as user-edited. Until that happens,
        // validate() skips the name-too-long check, so a longer discovered name is accepted as it
        // came; after it, the limit set for the device's type applies.
        tfDevName.addKeyListener(new KeyAdapter() {
        	 public void keyPressed(KeyEvent e) {
        		 isUserTryToModifyDeviceName = true;
        	 }
        });
        
        // Read-only and skipped by focus traversal, so the address is always the one chosen from
        // the discovery data.
        tfDevIP = new LimitedLengthTextField(255);
        tfDevIP.setEditable(false);
        tfDevIP.putClientProperty("help_page", "addDevice.html#deviceIP");
        tfDevIP.setColumns(30);
        tfDevIP.setMinimumSize(tfDevIP.getPreferredSize());
        tfDevIP.setFocusable(false);
        add(tfDevIP, new GridBagConstraints(2, line, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));

        chkConfigureAllPorts = new JCheckBox(resource.getString("fld_configure_ports"));
        GUIUtils.setIcons(ctx, chkConfigureAllPorts);
        chkConfigureAllPorts.putClientProperty("help_page", "addDevice.html#configureAllPorts");
        add(chkConfigureAllPorts, new GridBagConstraints(4, line++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(0, 25, 2, 4), 0, 0));

    	lblUser = new JLabel(resource.getString("fld_user_name") + "*");
    	lblUser.setFont(boldFontForComponents);
    	add(lblUser, new GridBagConstraints(0, line, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
    	
        lblPass = new JLabel(resource.getString("fld_password") + "*");
    	lblPass.setFont(boldFontForComponents);
    	add(lblPass, new GridBagConstraints(2, line++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

    	tfUser = new LimitedLengthTextField(64);
    	tfUser.putClientProperty("help_page", "addDevice.html#userName");
    	tfUser.setColumns(20);
    	tfUser.setMinimumSize(tfUser.getPreferredSize());
    	add(tfUser, new GridBagConstraints(0, line, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

        pfPassword = new LimitedLengthPasswordField(64);
        pfPassword.putClientProperty("help_page", "addDevice.html#password");
        pfPassword.setColumns(16);
        pfPassword.setMinimumSize(pfPassword.getPreferredSize());
        add(pfPassword, new GridBagConstraints(2, line++, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
    	
        lblHeartbeatTimeout = new JLabel(resource.getString("fld_heartbeat_timeout") + "*");
        lblHeartbeatTimeout.setFont(boldFontForComponents);
        nonPXControls.addComponent(lblHeartbeatTimeout, true);
        add(lblHeartbeatTimeout, new GridBagConstraints(0, line, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
        
        JLabel lblFirmware = new JLabel(resource.getString("th_device_firmware"));
        lblFirmware.setFont(boldFontForComponents);
        nonPXControls.addComponent(lblFirmware, true);
        add(lblFirmware, new GridBagConstraints(1, line, 1, 1, 0.1, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));
        
        lblDevicePort = new JLabel(resource.getString("fld_discovery_port_number_required"));
        lblDevicePort.setFont(boldFontForComponents);
        nonPXControls.addComponent(lblDevicePort, true);
        add(lblDevicePort, new GridBagConstraints(2, line++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));
    	
    	// The field accepts up to seven digits of seconds; the real range is enforced later in
    	// validate() against the configured minimum and maximum.
    	tfHeartbeatTimeout = new IntTextField(0, 9999999);
    	tfHeartbeatTimeout.putClientProperty("help_page", "addDevice.html#heartbeat");    	
    	tfHeartbeatTimeout.setColumns(4);
    	tfHeartbeatTimeout.setMinimumSize(tfHeartbeatTimeout.getPreferredSize());
        nonPXControls.addComponent(tfHeartbeatTimeout, true);
    	add(tfHeartbeatTimeout, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

    	tfFirmware = new JTextField();
    	tfFirmware.putClientProperty("help_page", "addDevice.html#firmware");    	
    	tfFirmware.setMinimumSize(tfFirmware.getPreferredSize());
    	tfFirmware.setEditable(false);
    	tfFirmware.setFocusable(false);
        nonPXControls.addComponent(tfFirmware, true);
    	add(tfFirmware, new GridBagConstraints(1, line, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 0, 2, 0), 0, 0));

        // The field itself allows 0, but validate() accepts only 1 to 65535.
        tfDevicePort = new IntTextField(0, 65535);
        tfDevicePort.putClientProperty("help_page", "addDevice.html#devicePort");
        tfDevicePort.setColumns(5);
        tfDevicePort.setMinimumSize(tfDevicePort.getPreferredSize());
        nonPXControls.addComponent(tfDevicePort, true);
        add(tfDevicePort, new GridBagConstraints(2, line, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

    	chkLocalAccess = new JCheckBox(resource.getString("fld_allow"));
        GUIUtils.setIcons(ctx, chkLocalAccess);
        chkLocalAccess.putClientProperty("help_page", "addDevice.html#localAccess");
    	add(chkLocalAccess, new GridBagConstraints(3, line++, 2, 1, 0.1, 0.0, GridBagConstraints.WEST,
    			GridBagConstraints.NONE, new Insets(2, 70, 2, 4), 0, 0));
    	
    	// Groups only the local-access check box so setDiscoveryDevice() can show it for the
    	// device types that support it.
    	localAccessGroup = new HidingGroup();
    	localAccessGroup.addComponent(chkLocalAccess, false);

    	lblDescription = new JLabel(resource.getString("fld_description"));
    	add(lblDescription, new GridBagConstraints(0, line++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
    			GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

    	// Capped at 160 characters as typed; validate() also rejects a description of 250
    	// characters or more.
    	tfDescription = new LimitedLengthTextArea(160);
    	tfDescription.setLineWrap(true);
    	tfDescription.setRows(3);
    	tfDescription.setMinimumSize(tfDescription.getPreferredSize());
    	tfDescription.putClientProperty("help_page", "addDevice.html#description");
    	add(tfDescription, new GridBagConstraints(0, line++, 5, 1, 1.0, 0.0, GridBagConstraints.CENTER,
    			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    	
    	//jtab pane
    	associationsTab = new DevicePaneAssociationsTab(ctx, true);
        locationContactsTab = new DevicePaneLocationContactsTab(ctx, true);
        notesTab = new DevicePaneNotesTab(ctx, true, getValidatorController());
    	
    	// One listener instance is shared; here it is registered for mouse events on the tab
    	// strip.
    	DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener();
    	
		columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));
    	
        jtpDeviceTabs = new JTabbedPane();
        jtpDeviceTabs.addTab(resource.getString("tab_associations"), associationsTab);
        jtpDeviceTabs.addTab(resource.getString("tab_location_contacts"), locationContactsTab);
        jtpDeviceTabs.addTab(resource.getString("tab_notes"), notesTab);
        jtpDeviceTabs.addMouseListener(devicePaneTabListener);
    	add(jtpDeviceTabs, new GridBagConstraints(0, line++, 5, 1, 1.0, 1.0, GridBagConstraints.CENTER,
    			GridBagConstraints.BOTH, new Insets(2, 0, 4, 0), 0, 0));
    	
    	btnPrevious = new JButton(resource.getString("btn_previous"));
        btnPrevious.setActionCommand(CMD_PREVIOUS);
    	btnPrevious.addActionListener(this);
        btnPrevious.putClientProperty("help_page", "addDevice.html#previousButton");
    	
        btnSkip = new JButton(resource.getString("btn_skip"));
        btnSkip.putClientProperty("help_page", "addDevice.html#skipButton");
        // Skip adds nothing. It loads the next discovered device if there is one; otherwise it
        // only clears the form.
        btnSkip.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (discoveryPane.hasNextDevice()) {
						discoveryPane.addNext();
					} else {
						reset();
					}
			    }
		});
        
        // The no-argument action leaves isApply false and is labelled OK; after a successful add
        // it always returns to the status pane.
        btnAdd = new JButton(new AddDominionHeavyAction());
        btnAdd.putClientProperty("help_page", "addDevice.html#okButton");    	
    	
        // isSaveRequired() is true only when all six required text fields (name, IP, port,
        // heartbeat, user, password) are non-empty. The controller is attached to the OK button
        // through a client property.
        StateController objOkStateController=new StateController(this, ctx) {
			public boolean isSaveRequired() {
				return 
						!ValidationUtils.checkEmptyString(tfDevName.getText())
						&& !ValidationUtils.checkEmptyString(tfDevIP.getText()) 
						&& !ValidationUtils.checkEmptyString(tfDevicePort.getText())
						&& !ValidationUtils.checkEmptyString(tfHeartbeatTimeout.getText())
						&& !ValidationUtils.checkEmptyString(tfUser.getText())
						&& !ValidationUtils.checkEmptyString(pfPassword.getText());
			}
        };
        btnAdd.putClientProperty("OK_APPLY_BUTTON",objOkStateController );
        btnAdd.putClientProperty("OK_BUTTON", Boolean.TRUE);

        // Apply uses the same action with isApply true. After a successful add it moves on to the
        // next discovered device when one exists.
        btnApply = new JButton(new AddDominionHeavyAction(true));
        btnApply.putClientProperty("help_page", "addDevice.html#applyButton");

        // Cancel adds nothing. It asks the discovery pane to build its summary message and then
        // shows the status pane; it is also the Escape button.
        btnCancel = new JButton(new AbstractAction(resource.getString("btn_cancel")) {
            public void actionPerformed(ActionEvent e) {
            	discoveryPane.generateStatusMessage();
				ctx.getStatusPane().showPane();
            }
        });
        btnCancel.putClientProperty("help_page", "addDevice.html#cancelButton");
        setEscapeButton(btnCancel);

        // Initial button set; setDiscoveryPane() replaces it with either the full set or one
        // without Apply and Skip.
        pnlButtons = new ButtonPane(new Object[]{btnPrevious, btnAdd, btnApply, btnSkip, btnCancel}, false);
        add(pnlButtons, new GridBagConstraints(0, line++, 5, 1, 1.0, 0.0, GridBagConstraints.EAST,
        		GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 0));
        
        //initialize button state and its property
    	btnAdd.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
    	btnApply.putClientProperty("GUI_RESET_COMPONENTS_STATE_ON_ACTION_EVENT","");
    	btnApply.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");    	
    }
    
    public String getTitle(){
        return resource.getString("main_add_device");
    }

    public int getColumnsCount(){
	    return 2;
    }

    /**
     * Runs on each load of the pane. It refreshes settings and categories and clears the tabs,
     * then returns TRUE so postExecute() fills the form.
     */
    protected Object execute() {

    	// Reset first, so with no heartbeat settings the field shows "0". The minimum and maximum
    	// keep their previous values, which are 0 before any successful load.
    	defaultHeartbeatTimeout = 0;
    	HeartbeatSettings hbSettings = ctx.getAccess().getConfigurationAccess().getHeartbeatSettings();
		if (hbSettings != null) {
			defaultHeartbeatTimeout = hbSettings.getDefaultAppliancesHeartbeat();
	    	minHeartbeatTimeout = hbSettings.getMinAppliancesHeartbeat() / 1000;
	    	maxHeartbeatTimeout = hbSettings.getMaxAppliancesHeartbeat() / 1000;
		}
	    
	    devSettings = ctx.getAccess().getConfigurationAccess().getDeviceSettings();           	
        categoryWithElements = ctx.getAccess().getCategoryAccess().getAllCategoriesWithElements();
        
        // Each tab is detached from any appliance before its own execute(), so it loads as empty
        // for a new device.
        associationsTab.setAppliance(null);
    	locationContactsTab.setAppliance(null);
    	notesTab.setAppliance(null);
    	
    	associationsTab.execute();
    	locationContactsTab.execute();
    	notesTab.execute();
    	
    	return Boolean.TRUE;
    }
    
    /**
     * {@inheritDoc}
     */
    protected void postExecute(Object obj) {
    	// The cast holds because execute() returns only Boolean.TRUE.
    	boolean success = ((Boolean) obj).booleanValue();
    	if (success) {
	    	shouldShowPanel = true;
	    	// The form is filled only after execute() has loaded the device settings and
	    	// categories. This way the per-type port and the association elements come from the
	    	// current load.
	    	setDiscoveryDevice(currentDiscoveryDevice);
	    	
	    }    	
    	super.postExecute(obj);
    }

    /**
     * Fills every field from the discovered device and re-applies per-type rules for each call.
     * These rules are the name length, port editability, default port, which groups are visible,
     * and the check box defaults. Values left from a previous device are overwritten, not merged.
     */
    public void setDiscoveryDevice(DiscoveryAppliance discoveryAppliance) {
        currentDiscoveryDevice = discoveryAppliance;
        
        // The address is picked from the discovery data with the session's IPv6 flag. A null pick
        // leaves the IP field empty, which validate() then reports as a missing address.
        AddDeviceIPSelector ipSelector = new AddDeviceIPSelector(discoveryAppliance,      		
		ctx.getAccess().getLoginSession().isIpv6Enabled());

        String ip = ipSelector.ip;
        
        ApplianceType deviceType = discoveryAppliance.getApplianceType();
        tfModelNumber.setText(currentDiscoveryDevice.getModel());
        
        // ERIC devices have their port field made read-only; every other device can edit it.
        tfDevicePort.setEditable(!ERIC.class.getName().equals(deviceType.getApplianceClassName()));
        
        if (ip==null) tfDevIP.setText(""); 
        else tfDevIP.setText(ip);
        
        // Only an SX RDM primary-key type with a version starting with "3.1" gets 64: "3.1.2"
        // gives 64, while "3.0.5" or a null version gives 32. Every other branch also sets 32, so
        // a 64 from the previous device never carries over.
        if (discoveryAppliance.getApplianceType()!=null && 
        	DominionSXRDMPK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName()) && 
		discoveryAppliance.getVersion()!=null && discoveryAppliance.getVersion().startsWith("3.1")) {
            deviceNameMaxLength = 64;
        } else if (!DominionKX2PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())
                   && !DominionKX3PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())
        		   && !DominionKX4_101PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())
        		   && !DominionLX2PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())
                   && !DominionViXPK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())
                   && !DominionSX2PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())) {
            	
            if (DominionKSX2PK.class.getName().equals(discoveryAppliance.getApplianceType().getAppliancePKClassName())) {
                deviceNameMaxLength = 32;
            } else {
                deviceNameMaxLength = 32;
            }
        } else {
            deviceNameMaxLength = 32;
        }
        tfDevName.setMaxLength(deviceNameMaxLength);
        
        // Null name, firmware and description become empty text rather than the text of the
        // previous device.
        String name = discoveryAppliance.getName();
        if (name == null) {
        	tfDevName.setText("");
        } else {
        	tfDevName.setText(name);
        }
        
        String firmwareVersion =  discoveryAppliance.getVersion();
        if (firmwareVersion == null) {
        	tfFirmware.setText("");
        } else {
        	tfFirmware.setText(firmwareVersion);
        }
        
        String description = discoveryAppliance.getDescription();
        if (description == null) {
        	tfDescription.setText("");
        } else {
        	tfDescription.setText(description);
        }        
 
        // The credentials are cleared for every device, so a login typed for one device is never
        // reused for the next.
        pfPassword.setText("");
        tfUser.setText("");
    	header.setTitle(getTitle() + ": " + deviceType.getName());

        // The initial port is written before the per-type lookup, so a device type with no
        // configured port shows 5000, not the port of the device before it.
        defaultDevicePort = "5000";
        tfDevicePort.setText(defaultDevicePort);
        // The field shows seconds: a default of 300000 ms appears as "300".
        tfHeartbeatTimeout.setText(Long.toString(defaultHeartbeatTimeout / 1000));

        if (devSettings != null) {
        	// The map is keyed by the appliance type's display name. A missing key keeps the
        	// "5000" written just above.
        	Map ports = devSettings.getDefaultDiscoveryAppliancePorts();
        	Integer port = (Integer) ports.get(deviceType.getName());
        	if (port != null) {
            	// reset() and fillInValues() use this device's default port.
            	defaultDevicePort = port.toString();
            	tfDevicePort.setText(defaultDevicePort);
        	}
        }

        // The local-access box is shown for nine primary-key types. fillInValues() writes the
        // access value only when the appliance is an instance of DominionSXRDM, DominionKX2,
        // DominionKSX2 or DominionKX2_101.
        boolean showAccess = DominionSXRDMPK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionKX2PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionKX3PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionKX4_101PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionLX2PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionKSX2PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionSX2PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionKX2_101PK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName()) ||
            DominionViXPK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName());
        
        // For a PX type the model number is shown and the heartbeat, firmware and port controls
        // are hidden. Every other type shows the reverse.
        boolean showPXSettings = DominionPXPK.class.getName().equals(currentDiscoveryDevice.getApplianceType().getAppliancePKClassName());      

        //hide or show components based on new device being added
        localAccessGroup.setVisible(showAccess);
        modelControls.setVisible(showPXSettings); //hide or show model no for pdu
        nonPXControls.setVisible(!showPXSettings); //hide or show port, heartbeat, firware etc..
        
        // The selection is cleared before the elements are reloaded, so no row picked for the
        // previous device stays selected.
        associationsTab.getTableAssiciations().clearSelection();  
        associationsTab.getTableAssiciations().setElements(categoryWithElements);

        // Every device starts with local access off and configure-all-ports on.
        chkLocalAccess.setSelected(false);
        chkConfigureAllPorts.setSelected(true);
    }
    
    protected String getStatusMessage() {
        return resource.getString("stm_load_pane");
    }

	/**
	 * An open cell edit is cancelled, not committed, so leaving the pane drops the half-entered
	 * association value.
	 */
	public void hidePaneDelegated() {
		 if (associationsTab.getTableAssiciations().isEditing()) {
             associationsTab.getTableAssiciations().getCellEditor().cancelCellEditing();
         }

         associationsTab.getTableAssiciations().clearSelection();
	}

	public void grabFocusDelegated() {
		tfDevName.grabFocus();
	}

	/**
	 * The wait cursor is shown while the previous device is loaded. With no previous device, the
	 * discovery pane itself is shown again.
	 */
	public void actionPerformed(ActionEvent ae) {
        ctx.getOptionComponent().setCursor(
            Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String cmd = ae.getActionCommand();

        if (cmd.equals(CMD_PREVIOUS)) {
        	if (discoveryPane.hasPreviosDevice()) {
        		discoveryPane.addPrevios();
        	} else {
        		discoveryPane.showPane(false, false);
        	}
        }

        ctx.getOptionComponent().setCursor(
            Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}

    
    /**
     * Builds an appliance by reflection from the type's class name, so the class needs an
     * accessible no-argument constructor. Any of the three caught exceptions is printed and null
     * is returned, which makes the action's execute() return null.
     */
    private Object constructAppliance(ApplianceType deviceType) {
        
        Class appClass = null;

        try {
            appClass = Class.forName(deviceType.getApplianceClassName());

            // invoke the class constructor
            Appliance appliance = (Appliance) appClass.newInstance();
            return fillInValues(appliance);
            
        } catch (ClassNotFoundException exc) {
            exc.printStackTrace();
        } catch (InstantiationException exc) {
            exc.printStackTrace();
        } catch (IllegalAccessException exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the form into the new appliance and returns that same object. Number fields that
     * don't parse fall back to the defaults instead of failing.
     */
    private Object fillInValues(Appliance appliance) {
        String devName = tfDevName.getText();
        String devIP = tfDevIP.getText();
        String devPort = tfDevicePort.getText();
        String description = tfDescription.getText();
        String user = tfUser.getText();
        String pass = new String(pfPassword.getPassword());

        // Fallback port: a port text that is not an integer keeps defaultDevicePort, for example
        // "5000".
        Integer tcpPortNumber = new Integer(defaultDevicePort);
        long heartbeat = defaultHeartbeatTimeout;
        
        try {
        	tcpPortNumber = new Integer(devPort);
        } catch (NumberFormatException e) {}

        // The field holds seconds and the appliance takes milliseconds: "90" becomes 90000. If the
        // text doesn't parse, the default is used as is, since it is already in milliseconds.
        try {
        	heartbeat = Long.parseLong(tfHeartbeatTimeout.getText());
        	heartbeat *= 1000;
        } catch (NumberFormatException e) {}
        
        appliance.setName(devName);
        appliance.setDescription(description);
        // The type key is taken from the discovered device's type, not from the appliance class
        // that was instantiated.
        appliance.setApplianceTypeKey((ApplianceTypePK) currentDiscoveryDevice
            .getApplianceType().getPrimaryKey());

        // Address, credentials, port and heartbeat are set only for NetworkManageable appliances.
        // An RDMAppliance is checked first and gets the TCP port from the field. A DominionPX gets
        // defaultDevicePort as its UDP port, because its port field is hidden.
        if (appliance instanceof NetworkManageable) {
        	if (appliance instanceof RDMAppliance) {
	            ((RDMAppliance) appliance).setIpAddress(devIP);
	            ((RDMAppliance) appliance).setAccessUsername(user);
	            ((RDMAppliance) appliance).setAccessPassword(pass);
	        	((RDMAppliance) appliance).setTcpPortNumber(tcpPortNumber);
	            ((RDMAppliance) appliance).setHeartbeatInterval(new Long(heartbeat));
        	} else if (appliance instanceof DominionPX) {
	            ((DominionPX) appliance).setIpAddress(devIP);
	            ((DominionPX) appliance).setAccessUsername(user);
	            ((DominionPX) appliance).setAccessPassword(pass);
	            ((DominionPX) appliance).setUdpPortNumber(Integer.parseInt(defaultDevicePort));
	            ((DominionPX) appliance).setHeartbeatInterval(heartbeat);
        	}
        }

        // instanceof also matches subclasses of these four classes. The cast assumes each of them
        // is an RDMAppliance.
        if ((appliance instanceof DominionSXRDM) ||
            (appliance instanceof DominionKX2) ||
            (appliance instanceof DominionKSX2) ||
            (appliance instanceof DominionKX2_101)) {
            RDMAppliance rdmAppliance = (RDMAppliance) appliance;
            
            // local access follows the LocalAccess check box
           rdmAppliance.setAccess(chkLocalAccess.isSelected() ? "*" : "-");
        }            
     
        return appliance;
    }

    /**
     * Shared by the OK and Apply buttons. execute() adds the device and moves the discovery flow
     * on, onError() reports cancellation states, and validate() returns the first failing check's
     * message or null.
     */
    private class AddDominionHeavyAction extends CCProgressAction implements Validator {
        static final long serialVersionUID = 0L;

        /**
         * True only for the Apply button.
         */
        boolean isApply = false;

        public AddDominionHeavyAction(boolean isApply) {
            super(AddDominionFromDiscoveryPane.this.ctx,
                AddDominionFromDiscoveryPane.this.resource.getString("btn_apply"));
            this.isApply = isApply;
        }
        
        public AddDominionHeavyAction() {
            super(AddDominionFromDiscoveryPane.this.ctx,
                AddDominionFromDiscoveryPane.this.resource.getString("btn_ok"));
        }
        
        protected String getStatusMessage() {
            return resource.getMessage("stm_add_dominion_ksx_device", 
                new String[]{currentDiscoveryDevice.getApplianceType().getName()});
        }
        
        /**
         * Order matters: commit any pending table edit, build the appliance, read the
         * associations, then add. A null result from building or a cancel ends the action with
         * null.
         */
        protected Object execute() {
            // Any association cell still being edited is committed before the table is read, so
            // the value picked in it is saved too.
            if (associationsTab.getTableAssiciations().isEditing()) {
                associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
            }
            
            Object result = constructAppliance(currentDiscoveryDevice.getApplianceType());

            if (result instanceof String) {
                //stop further execution
                return result;
            } else if (result == null) {
                return null;
            }

            Appliance appliance = (Appliance) result;
            // Whether location and contacts are copied follows the location/contacts tab's
            // setting.
            appliance.setCopyLocationAndContacts(locationContactsTab.isCopyLocationAndContacts());
            
            // The associations table returns two collections: index 0 is passed as the elements
            // and index 1 as the checked elements.
            Collection[] allElements = associationsTab.getTableAssiciations().getElements();
            Collection elements = allElements[0];
            Collection checkedElements = allElements[1];
            
            // The dialog is passed into addAppliance so the add can be cancelled while it runs. A
            // cancel raised as OperationCanceledException makes this method return null.
            CancelOperationDialog dialog = new CancelOperationDialog(ctx, AddDominionFromDiscoveryPane.this.getTitle(), getStatusMessage());

            Appliance addedDevice = null;
            try {

            	addedDevice = ctx.getAccess().getApplianceAccess().addAppliance(appliance,
            			elements, checkedElements, chkConfigureAllPorts.isSelected(), dialog, 
            			locationContactsTab.getDetails(), notesTab.getListWithNotes(), null, null);
            	
            } catch (OperationCanceledException e) {
                return null;
            }

            // On success the device is logged and recorded in the discovery pane with its cached
            // properties, including the configure-ports choice. Apply with more devices removes
            // the added one from the list and loads the next device; OK, or Apply on the last
            // device, shows the status pane.
            if (addedDevice != null) {
                ctx.getLog().logExec("logx_add_device", new Object[] {appliance.getName()});
                discoveryPane.addSuccessfullyAddedDeviceOrNode(addedDevice);

                DeviceProperties props =
                    ctx.getDevicesPortsCache().getApplianceProperties(addedDevice);
                props.setPortsConfigured(chkConfigureAllPorts.isSelected());
    
                discoveryPane.addDeviceProperties(props);
                if (isApply) {            
                    if (discoveryPane.hasNextDevice()) {
                        discoveryPane.removeSuccessfulyAddedDevice();
                        discoveryPane.addNext();
                    } else {
                    	discoveryPane.generateStatusMessage();
        				ctx.getStatusPane().showPane();
                    }
                    ctx.getMainPane().setStatus("Device added successfully");
                } else {
                	discoveryPane.generateStatusMessage();
    				ctx.getStatusPane().showPane();
                }

            	// The location/contacts and notes tabs are reloaded after each add, so the next
            	// device does not inherit their content.
            	locationContactsTab.execute();
            	notesTab.execute();
                return addedDevice;
            } else {
                // addAppliance returned null, so nothing is recorded and no pane changes.
                return Boolean.FALSE;
            }
        }

        /**
         * Cancel status codes map to messages: 1 gives the cancelled notice, 2 and 3 give the
         * cannot-cancel notice, 4 gives an error dialog, and any other code shows nothing. Errors
         * of other types go to the base class.
         */
        protected void onError(Object obj) {
               if(obj instanceof OperationCanceledException)    {
                int status=((OperationCanceledException) obj).getStatus();
                switch(status)  {
                    case 1:
                        JOptionPane.showMessageDialog(
                                ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_cancelled"));
                        break;
                    case 2:
                        JOptionPane.showMessageDialog(
                                ctx.getOptionComponent(),
                                ctx.getResourceBundle().getString("msg_cannot_cancel"));
                        break;
                    case 3:
                        JOptionPane.showMessageDialog(
                            ctx.getOptionComponent(),
                            ctx.getResourceBundle().getString("msg_cannot_cancel"));
                        break;
                    case 4:
                        JOptionPane.showMessageDialog(
                            ctx.getOptionComponent(),
                            ctx.getResourceBundle().getString("msg_operation_canceled_unexprected_problem"),
                            resource.getString("msg_error"),
                            JOptionPane.ERROR_MESSAGE);
                        break;
                    default:
                        break;
                }
               
            } else    {
               super.onError(obj);
            }
        }

        
        /**
         * The checks run in a fixed order and the first failure's message is returned: name,
         * address, port, user, password, heartbeat, then description. A null result means the form
         * passed.
         */
        public String validate() {
            String deviceName = tfDevName.getText();
            String devIP = tfDevIP.getText();
            String devPort = tfDevicePort.getText();
            String user = tfUser.getText();
            String pass = new String(pfPassword.getPassword());
            Integer tcpPortNumber = null;
            String deviceDescription = tfDescription.getText();

            if (ValidationUtils.checkEmptyString(deviceName)) {
                return resource.getString("hdr_add_appliance_name_miss");
            } else if (!ValidationUtils.isLengthLesserOrEqualTo(deviceName, deviceNameMaxLength)
            		  && isUserTryToModifyDeviceName ) {
                return resource.getMessage("hdr_edit_appliance_name_long",
                    new Object[]{deviceNameMaxLength + ""});
            }
             else if (!ValidationUtils.validateDeviceName(deviceName)) {
                return resource.getString("hdr_add_appliance_name_wrong");
            } else if (ValidationUtils.checkEmptyString(devIP)) {
                return resource.getString("hdr_add_appliance_address_miss");
            } else if (!ValidationUtils.validateAddress(devIP, ctx.getAccess().getLoginSession().getDnsEnabled())) {
                return resource.getString("hdr_add_appliance_address_wrong");
            } else if (ValidationUtils.checkEmptyString(devPort)) {
                return resource.getString("hdr_add_appliance_port_miss");
            } else if (!ValidationUtils.validateNumber(devPort)) {
                return resource.getString("hdr_add_appliance_port_wrong");
            }
            
            tcpPortNumber = new Integer(devPort);
            if (tcpPortNumber != null) {
             	// By this point the port text is known to be numeric. The range is 1 to 65535, so
             	// "0" and "70000" fail and "443" passes.
             	if (tcpPortNumber.intValue() < 1 || tcpPortNumber.intValue() > 65535) {
             		return resource.getString("hdr_add_appliance_port_wrong");
             	} else if (ValidationUtils.checkEmptyString(user)) {
            		return resource.getString("hdr_add_appliance_username_miss");
            	} else if (ValidationUtils.checkEmptyString(pass)) {
            		return resource.getString("hdr_add_appliance_password_miss");
            	} else if (ValidationUtils.checkEmptyString(tfHeartbeatTimeout.getText())) {
            		return resource.getString("hdr_add_appliance_heartbeat_miss");
            	} else if (!ValidationUtils.validateNumber(tfHeartbeatTimeout.getText())) {     		
             		return resource.getMessage("hdr_add_appliance_heartbeat_wrong",
             				new Object[] {Long.toString(minHeartbeatTimeout),
             		                  Long.toString(maxHeartbeatTimeout)});             		
             	} else {
             		int heartbeatTimeout = new Integer(tfHeartbeatTimeout.getText());
             		// Both the field and the limits are in seconds. With limits 30 and 3600, "20"
             		// fails, while "30" and "3600" pass.
             		if (heartbeatTimeout < minHeartbeatTimeout || heartbeatTimeout > maxHeartbeatTimeout) {
                 		return resource.getMessage("hdr_add_appliance_heartbeat_wrong",
                 				new Object[] {Long.toString(minHeartbeatTimeout),
             				                  Long.toString(maxHeartbeatTimeout)});             		
             		} else if (!ValidationUtils.isLengthLesserThan(deviceDescription, 250)) {
             	        return resource.getString("hdr_add_appliance_description_long");
             	    }
             	}
            }
            	
            return null;
        }
        
        public boolean shouldDisplayMessage() {
            return true;
        }

    }
    
    /**
     * IPReach and DominionKSX types, matched by exact class name, get the restart notice.
     * Otherwise the text depends on the local-access box: a direct-access warning when it is
     * checked, the plain add header when not.
     */
    public String getInvitationMessage() {
        ApplianceType deviceType = currentDiscoveryDevice.getApplianceType();
        String applianceClassName = deviceType.getApplianceClassName();
        
        if (deviceType != null) {
            boolean restartAfterAddition =  
                applianceClassName.equals(IPReach.class.getName()) ||  
                applianceClassName.equals(DominionKSX.class.getName());
            
            if (restartAfterAddition) {
                return resource.getString("msg_add_appliance_requires_restart");
            }
        }

        if (chkLocalAccess.isSelected()) {
            return resource.getString("hdr_add_appliance_direct_access_warning");
        } else {
            return resource.getString("hdr_add_appliance");
        }
    }
    
    /**
     * The device is stored before showPane(), so postExecute() loads this device rather than the
     * previous one.
     */
    public void showPane(DiscoveryAppliance discoveredDevice) {
        this.currentDiscoveryDevice = discoveredDevice;
        
        showPane();
    }

	/**
	 * The button set is chosen once, when this is called. With more devices to come, the full set
	 * is used and Enter triggers Apply; for the last device Apply and Skip are left out and Enter
	 * triggers OK.
	 */
	public void setDiscoveryPane(DiscoverDevicesPane discoveryPane) {
		this.discoveryPane = discoveryPane;
		if (discoveryPane.hasNextDevice()) {
			pnlButtons.setButtons(new Object[]{btnPrevious, btnAdd, btnApply, btnSkip, btnCancel});
	        setEnterButton(btnApply);
		} else {
			pnlButtons.setButtons(new Object[]{btnPrevious, btnAdd, btnCancel});
	        setEnterButton(btnAdd);
		}
	}

	/**
	 * Clears the text fields and restores the current default port and heartbeat (in seconds).
	 * Check boxes, tabs and the name-length limit are left as they are.
	 */
	private void reset() {
		tfModelNumber.setText("");
		tfDevName.setText("");
		tfDescription.setText("");
		tfUser.setText("");
		pfPassword.setText("");
		tfFirmware.setText("");
		tfDevIP.setText("");
		tfDevicePort.setText(defaultDevicePort);
		tfHeartbeatTimeout.setText(String.valueOf(defaultHeartbeatTimeout / 1000));
	}
    
	/**
	 * Refreshes a device tab when it is selected. A tab is updated when its entry in mapTabToState
	 * is TRUE or its reloadData() asks for it. The entry is then stored as FALSE under the tab's
	 * title, so selecting it again updates it only if reloadData() requests it.
	 */
	private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
		
		private Map mapTabToState = new HashMap();
		/**
		 * Set by stateChanged() so that the next mouseReleased() skips its own update once,
		 * because both events arrive for the same tab switch.
		 */
		private boolean stateChangedFired;
		
		public DevicePaneTabListener(){
			mapTabToState.put(1, true);
			mapTabToState.put(2, true);			
			mapTabToState.put(3, true);
		}
		
		public void stateChanged(ChangeEvent e) {
			
			Object o = ((JTabbedPane) e.getSource()).getSelectedComponent();
			
			if(o instanceof DevicePaneTab){
				DevicePaneTab selectedTab = (DevicePaneTab) o;
				stateChangedFired = true;
				
				 if (Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) || selectedTab.reloadData()) {
					 update(selectedTab);
					 //will avoid refresh device data again if same tab is clicked again
                     mapTabToState.put(selectedTab.getTabTitle(), Boolean.FALSE);
				 }
			}
		}
		
		public void mouseReleased(MouseEvent e) {
			
			Object o = ((JTabbedPane) e.getSource()).getSelectedComponent();
			
			if(o instanceof DevicePaneTab){
				DevicePaneTab selectedTab = (DevicePaneTab) o;
				// stateChanged and mouseReleased are all tiggered when the tab
				// change, don't need to update
				// content in both event. Will do it once
				if (stateChangedFired) {
					stateChangedFired = false;
					return;
				}
				if(selectedTab.reloadData()){
					update(selectedTab);
				}
			}
		}
		
		/**
		 * The save-required state is read before the tab's action runs. If the pane did not need
		 * saving then, saveState() is called afterwards, so the loaded tab content becomes the
		 * saved state. The cursor is restored in finally even if invokeAction() throws.
		 */
		private void update(DevicePaneTab selectedTab) {
			 try {
				boolean isSaveRequired = getStateControler().isSaveRequired();
				 ctx.getOptionComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				 selectedTab.invokeAction();
				 if(!isSaveRequired) getStateControler().saveState();
				}
				 finally {
						ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}

		}
		
		
	}
    
}
