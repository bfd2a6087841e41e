/*
 * Swing pane that turns one device found by a DiscoverDevicesPane into a stored appliance and
 * steps through that pane's queue of discovered devices. execute loads heartbeat limits, per-type
 * default ports, categories and fresh tab data. postExecute then calls setDiscoveryDevice to fill
 * the form from currentDiscoveryDevice, so showPane(DiscoveryAppliance) stores the device before
 * showing the pane. OK and Apply both run AddDominionPXHeavyAction: validate checks the form, and
 * execute builds the appliance by reflection and submits it with its associations, location and
 * contacts, and notes. After a successful add, OK shows the status pane, while Apply moves to the
 * next queued device. Previous, Skip and Cancel move through the queue or leave without adding
 * anything.
 */
package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.discovery.DiscoveryAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.IPReach;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.CancelOperationDialog;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.guidedsetup.DeviceProperties;
import com.cydavik.cc.ui.utils.ButtonPane;
import com.cydavik.cc.ui.utils.GUIUtils;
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
 * discoveryPane must be set through setDiscoveryPane before the buttons are used, because
 * Previous, Skip, Cancel and the add action all dereference it without a null check.
 */
public class AddDominionPXFromDiscoveryPane extends CCActionPane {

    static final long serialVersionUID = 0L;
    /**
     * Action command that only the Previous button sets; actionPerformed on this pane reacts to no
     * other command.
     */
    public static final String CMD_PREVIOUS     = "CMD_PREVIOUS";
    // Pane controls
    private JButton            btnAdd, btnCancel;

    // shows information about device model number
    private JLabel             lblModelNumber;
    private JTextField         tfModelNumber;
    // shows Device Name
    private JLabel             lblDevName;
    private LimitedLengthTextField         tfDevName;
    // shows Device IP
    private JLabel             lblDevIP;
    private LimitedLengthTextField         tfDevIP;
    /**
     * Starts as "623" and is replaced in setDiscoveryDevice by the port that the device settings
     * list for the discovered type's name. A later device whose type has no entry keeps the value
     * from the previous device. fillInValues parses it with new Integer, so it must remain a
     * decimal integer string.
     */
    private String             defaultDevicePort = new String("623");

    // shows information about device description
    private JLabel             lblDescription;
    private LimitedLengthTextArea          tfDescription;
    // shows information about User Name
    private JLabel             lblUser;
    private LimitedLengthTextField         tfUser;
    // shows information about Password
    private JLabel             lblPass;
    private LimitedLengthPasswordField     pfPassword;
    private JButton btnPrevious;
    private DiscoverDevicesPane discoveryPane;

    // shows information about Heart Beat
    private JLabel             lblHeartbeatTimeout;
    private JTextField         tfHeartbeatTimeout;
    /**
     * Kept in the settings' own unit. It is divided by 1000 for the seconds shown in
     * tfHeartbeatTimeout, and fillInValues uses it unchanged when the field does not parse; for
     * example, 300000 is shown as "300".
     */
    private long               defaultHeartbeatTimeout;
    /**
     * Lower bound in seconds: the settings value divided by 1000, so 30000 becomes 30. Like
     * maxHeartbeatTimeout, it stays 0 until an execute finds heartbeat settings, and in that case
     * validate accepts only 0.
     */
    private long               minHeartbeatTimeout;
    private long               maxHeartbeatTimeout;

    /**
     * Its state is passed to addAppliance and copied into the added device's DeviceProperties.
     * setDiscoveryDevice selects it again for every device it loads.
     */
    private JCheckBox          chkConfigureAllPorts;

    // Store the current discovered device
    private DiscoveryAppliance currentDiscoveryDevice;
    // Store device settings
    private DeviceSettings     devSettings;

    // Store all categories with elements
    private Map categoryWithElements;

    private ButtonPane pnlButtons;
    private JButton btnApply;
    private JButton btnSkip;
    // maximum length of the device name
    private int deviceNameMaxLength = 32;
    
	/**
	 * Only the name field's key listener assigns this, always to true, and nothing shown sets it
	 * back. After the first key press in that field, validate therefore checks the name length for
	 * this device and for every later one.
	 */
	private boolean isUserTryToModifyDeviceName;
	
	private JTabbedPane jtpDeviceTabs;
    private DevicePaneAssociationsTab     associationsTab;

    private DevicePaneLocationContactsTab   locationContactsTab;
    private DevicePaneNotesTab     notesTab;    
    /**
     * Kept so the column removed from the association table's view stays referenced by this pane.
     */
    private TableColumn columnApplyToNodes;

    /**
     * Registers the pane's help page; the components are built later, in initComponents.
     */
    public AddDominionPXFromDiscoveryPane(CCContext ctx) {
        super(ctx);
        putClientProperty("help_page", "addDominionPX.html");
    }

    /**
     * Lays out a GridBag form row by row: line is the row index and advances only where a row
     * ends. The name, IP and heartbeat labels share one row at columns 0, 2 and 4. Their fields
     * share the next row, with the configure-outlets check box at column 5.
     */
    public void initComponents() {
    	// The name limit is set to 32 here, on every key press in the name field and on every
    	// device load, so the length check in validate always compares against 32.
    	deviceNameMaxLength = 32;    	
        int line = 1;
        Font font = UIManager.getFont("Label.font").deriveFont(Font.BOLD);

        // shows information about model number
        this.lblModelNumber = new JLabel(this.resource.getString("fld_model_number"));
        this.lblModelNumber.setFont(font);
        add(this.lblModelNumber, new GridBagConstraints(0, line++, 2, 1, 0, 0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 2, 2, 0), 0, 0));

        this.tfModelNumber = new JTextField();
        this.tfModelNumber.putClientProperty("help_page", "addDominionPX.html#modelNumber");
        this.tfModelNumber.setColumns(16);
        // Disabled because the model number comes only from the discovered device and is shown,
        // never edited.
        this.tfModelNumber.setEnabled(false);
        this.tfModelNumber.setToolTipText(this.resource.getMessage("tt_characters", new Object[] {new Integer(32)}));
        add(this.tfModelNumber, new GridBagConstraints(0, line++, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));

        // shows information about device name
        this.lblDevName = new JLabel(this.resource.getString("fld_device_name") + "*");
        this.lblDevName.setFont(font);
        add(this.lblDevName, new GridBagConstraints(0, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(5, 2, 2, 0), 0, 0));

        // shows information about IP
        this.lblDevIP = new JLabel(this.resource.getString("fld_ip_address_hostname") + "*");
        this.lblDevIP.setFont(font);
        add(this.lblDevIP, new GridBagConstraints(2, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(5, 2, 2, 4), 0, 0));

        // shows information about heart beat

        this.lblHeartbeatTimeout = new JLabel(this.resource.getString("fld_heartbeat_short") + "*");
        this.lblHeartbeatTimeout.setFont(font);
        // This label uses line++ while the name and IP labels used line, so all three land on the
        // same row.
        add(this.lblHeartbeatTimeout, new GridBagConstraints(4, line++, 1, 1, 0.1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        this.tfDevName = new LimitedLengthTextField(deviceNameMaxLength);
        this.tfDevName.putClientProperty("help_page", "addDominionPX.html#deviceName");
        this.tfDevName.setColumns(25);
        // The minimum size matches the preferred size so that GridBagLayout, which falls back to
        // minimum sizes when space runs short, keeps the field at its 25-column width.
        this.tfDevName.setMinimumSize(this.tfDevName.getPreferredSize());
        add(this.tfDevName, new GridBagConstraints(0, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));
		this.tfDevName.addKeyListener(
				new KeyAdapter() {
					// keyPressed fires for any key in the focused field, arrows and Tab included,
					// so the flag can become true without the text changing.
					public void keyPressed(KeyEvent e) {
						deviceNameMaxLength = 32;
						isUserTryToModifyDeviceName=true;
					}
				}
			);         
        
        this.tfDevIP = new LimitedLengthTextField(255);
        // The address is not editable and cannot take focus, because it always comes from the
        // discovered device's InetAddress.
        this.tfDevIP.setEditable(false);
        this.tfDevIP.putClientProperty("help_page", "addDominionPX.html#deviceIP");
        this.tfDevIP.setColumns(20);
        this.tfDevIP.setMinimumSize(this.tfDevIP.getPreferredSize());
        this.tfDevIP.setFocusable(false);
        add(this.tfDevIP, new GridBagConstraints(2, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 5, 4), 0, 0));

        // Entries are accepted here as typed; validate enforces the minHeartbeatTimeout to
        // maxHeartbeatTimeout range when the form is submitted.
        this.tfHeartbeatTimeout = new IntTextField(0, 99999);
        this.tfHeartbeatTimeout.putClientProperty("help_page", "addDominionPX.html#heartbeat");
        this.tfHeartbeatTimeout.setColumns(4);
        this.tfHeartbeatTimeout.setMinimumSize(this.tfHeartbeatTimeout.getPreferredSize());
        add(this.tfHeartbeatTimeout, new GridBagConstraints(4, line, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        this.chkConfigureAllPorts = new JCheckBox(this.resource.getString("fld_configure_outlets"));
        GUIUtils.setIcons(ctx, this.chkConfigureAllPorts);
        this.chkConfigureAllPorts.putClientProperty("help_page", "addDominionPX.html#configureAllPorts");
        // A weightx of 1 lets this column take the form's spare width, which keeps the earlier
        // columns at their preferred widths.
        add(this.chkConfigureAllPorts, new GridBagConstraints(5, line++, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(0, 25, 2, 4), 0, 0));

        // shows information about user name
        this.lblUser = new JLabel(this.resource.getString("fld_user_name") + "*");
        this.lblUser.setFont(font);
        add(this.lblUser, new GridBagConstraints(0, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        // shows information about Password
        this.lblPass = new JLabel(this.resource.getString("fld_password") + "*");
        this.lblPass.setFont(font);
        // The password label spans three columns and ends the row, matching the password field
        // placed below it.
        add(this.lblPass, new GridBagConstraints(2, line++, 3, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        this.tfUser = new LimitedLengthTextField(64);
        this.tfUser.putClientProperty("help_page", "addDominionPX.html#userName");
        this.tfUser.setColumns(20);
        this.tfUser.setMinimumSize(this.tfUser.getPreferredSize());
        add(this.tfUser, new GridBagConstraints(0, line, 2, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

        this.pfPassword = new LimitedLengthPasswordField(64);
        this.pfPassword.putClientProperty("help_page", "addDominionPX.html#password");
        this.pfPassword.setColumns(32);
        this.pfPassword.setMinimumSize(this.pfPassword.getPreferredSize());
        add(this.pfPassword, new GridBagConstraints(2, line++, 3, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

        this.lblDescription = new JLabel(this.resource.getString("fld_description"));
        add(this.lblDescription, new GridBagConstraints(0, line++, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

        // The area holds up to 160 characters, while validate separately rejects descriptions of
        // 250 characters or more.
        this.tfDescription = new LimitedLengthTextArea(160);
        this.tfDescription.setLineWrap(true);
        this.tfDescription.setRows(3);
        this.tfDescription.setMinimumSize(this.tfDescription.getPreferredSize());
        this.tfDescription.putClientProperty("help_page", "addDominionPX.html#description");
        add(this.tfDescription, new GridBagConstraints(0, line++, 6, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));

        this.associationsTab = new DevicePaneAssociationsTab(ctx, true);
        this.locationContactsTab = new DevicePaneLocationContactsTab (ctx, true);        
        // The notes tab takes this pane's validator controller, so its contents can take part in
        // the pane's validation.
        this.notesTab = new DevicePaneNotesTab(ctx, true, getValidatorController());        
        DevicePaneTabListener devicePaneTabListener =  new DevicePaneTabListener();        
        // the "apply to node" column is not shown in this pane
        columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));
        // The column was looked up by its localized header text, so the lookup depends on the same
        // resource key that the table uses for its header.
        associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
        jtpDeviceTabs = new JTabbedPane();
        jtpDeviceTabs.addTab(this.resource.getString("tab_associations"), this.associationsTab);        
        jtpDeviceTabs.addTab(this.resource.getString("tab_location_contacts"), this.locationContactsTab); 
        jtpDeviceTabs.addTab(this.resource.getString("tab_notes"), this.notesTab);
        // The listener is attached only for mouse events here, so clicking a tab reaches
        // mouseReleased, which reloads that tab when the tab asks for it.
        jtpDeviceTabs.addMouseListener(devicePaneTabListener);        
        add(jtpDeviceTabs, new GridBagConstraints(0, line++, 6, 1, 1, 1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(2, 0, 4, 0), 0, 0));

        // creates the buttons
        this.btnPrevious = new JButton(this.resource.getString("btn_previous"));
        this.btnPrevious.setActionCommand(CMD_PREVIOUS);
        // Previous is routed through this pane's actionPerformed by its command; the other buttons
        // carry their own listeners or actions.
        this.btnPrevious.addActionListener(this);
        this.btnPrevious.putClientProperty("help_page", "addDominionPX.html#previousButton");
    	
        this.btnSkip = new JButton(this.resource.getString("btn_skip"));
        this.btnSkip.putClientProperty("help_page", "addDominionPX.html#skipButton");
        this.btnSkip.addActionListener(
        		new ActionListener(){			    
    			    // Skip adds nothing. With more queued devices it moves to the next one; on the
    			    // last device it only clears the form fields.
    			    public void actionPerformed(ActionEvent e){
    			    	if(discoveryPane.hasNextDevice()){
    			    		discoveryPane.addNext();
    				    	
    			    	}else {
    			    		reset();
    			    	}
    			    }
    		});        
        
        // The no-argument action has isApply false, so after a successful add it shows the status
        // pane instead of advancing.
        this.btnAdd = new JButton(new AddDominionPXHeavyAction());
        this.btnAdd.putClientProperty("help_page", "addDominionPX.html#okButton");
        StateController objOkStateController = new StateController(this, ctx) {
        	// Reports a save as required only when all five mandatory fields are non-empty; the
        	// description, model and tabs are not considered.
        	public boolean isSaveRequired(){        		
		    	return ( 
		    			(!ValidationUtils.checkEmptyString(tfDevName.getText())) &&
						(!ValidationUtils.checkEmptyString(tfDevIP.getText())) &&
						(!ValidationUtils.checkEmptyString(tfHeartbeatTimeout.getText())) &&
						(!ValidationUtils.checkEmptyString(tfUser.getText())) &&
						(!ValidationUtils.checkEmptyString(pfPassword.getText()))
					);
        	}
        };
        this.btnAdd.putClientProperty("OK_APPLY_BUTTON", objOkStateController);
        this.btnAdd.putClientProperty("OK_BUTTON", Boolean.TRUE);
        
        // The isApply action adds the device and then moves on to the next discovered device, or
        // shows the status pane when none remain.
        this.btnApply = new JButton(new AddDominionPXHeavyAction(true));
        this.btnApply.putClientProperty("help_page", "addDominionPX.html#applyButton");        

        this.btnCancel = new JButton(new AbstractAction(this.resource.getString("btn_cancel")){
            // Cancel leaves the current device unadded and shows the summary built by the
            // discovery pane.
            public void actionPerformed(ActionEvent e) {
            	discoveryPane.generateStatusMessage();
            	ctx.getStatusPane().showPane();
            }
        });
        this.btnCancel.putClientProperty("help_page", "addDominionPX.html#cancelButton");

        // Associates Escape key with the Cancel button.
        setEscapeButton(this.btnCancel);

        // Starts with all five buttons; setDiscoveryPane later replaces this set according to
        // whether more devices are queued.
        pnlButtons      = new ButtonPane(new Object[] { this.btnPrevious, this.btnAdd, this.btnApply, this.btnSkip, this.btnCancel }, false);

        add(pnlButtons, new GridBagConstraints(0, line++, 6, 1, 1, 0, GridBagConstraints.EAST, 
        		GridBagConstraints.NONE, new Insets(0, 0, 4, 2), 0, 0));

        this.btnAdd.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
        this.btnApply.putClientProperty("GUI_RESET_COMPONENTS_STATE_ON_ACTION_EVENT", "");
    }

    public String getTitle() {
        return this.resource.getString("main_add_device");
    }

    public int getColumnsCount() {
        return 4;
    }

    /**
     * The heartbeat default is zeroed first, so a missing settings object leaves 0 for both
     * display and fallback, while the min and max bounds keep any earlier values. The tabs are
     * reset with a null appliance and then reloaded, so data from a previously shown device does
     * not remain in them.
     */
    protected Object execute() {
        // Retrieve the heart beat settings.
        defaultHeartbeatTimeout = 0L;
        HeartbeatSettings hbSettings = this.ctx.getAccess().getConfigurationAccess().getHeartbeatSettings();
        if( hbSettings != null ){
            defaultHeartbeatTimeout = hbSettings.getDefaultAppliancesHeartbeat();
            // Converted to seconds to match the form; for example, a minimum of 30000 becomes 30
            // and a maximum of 3600000 becomes 3600.
            minHeartbeatTimeout = hbSettings.getMinAppliancesHeartbeat()/1000L;
            maxHeartbeatTimeout = hbSettings.getMaxAppliancesHeartbeat()/1000L;
        }

        // Retrieve the device settings.
        this.devSettings = this.ctx.getAccess().getConfigurationAccess().getDeviceSettings();
        
        // extract categories list with elements
        this.categoryWithElements = this.ctx.getAccess().getCategoryAccess().getAllCategoriesWithElements();

		this.associationsTab.setAppliance(null);
        this.locationContactsTab.setAppliance(null);        
        this.notesTab.setAppliance(null);
        
        this.associationsTab.execute();
        this.locationContactsTab.execute();
        this.notesTab.execute();
        
        // Always TRUE, which postExecute casts to Boolean to decide whether to load the device.
        return Boolean.TRUE;
    }

    /**
     * Loads the current discovered device into the pane on success.
     */
    protected void postExecute(Object obj) {
        boolean success = ((Boolean) obj).booleanValue();
        if (success) {
            // The flag is set and the device loaded before the superclass postExecute runs, so the
            // fields are filled by the time that call runs.
            this.shouldShowPanel = true;
            this.setDiscoveryDevice( this.currentDiscoveryDevice );
        }
        super.postExecute(obj);
    }

    /**
     * Loads the data in GUI component 
     * @param discoveryAppliance --
     * the discovered device whose information is shown
     */
    public void setDiscoveryDevice(DiscoveryAppliance discoveryAppliance) {

    	// deviceType is dereferenced for the header and the port lookup, so a discovered device
    	// without an appliance type fails here.
    	this.currentDiscoveryDevice = discoveryAppliance;
        String ip = discoveryAppliance.getInetAddress().getHostAddress();
        ApplianceType deviceType = discoveryAppliance.getApplianceType();
        // set model number
        this.tfModelNumber.setText(this.currentDiscoveryDevice.getModel());
        // set device IP
        if( ip == null ){
        	this.tfDevIP.setText("");
        }
        else{
        	this.tfDevIP.setText(ip);
        }
        
        // set device Name
        this.deviceNameMaxLength = 32;
        // Restores the 32-character field limit for each newly loaded device.
        this.tfDevName.setMaxLength(this.deviceNameMaxLength);
        String name = discoveryAppliance.getName();
        if( name == null ){
        	this.tfDevName.setText("");
        }
        else{
        	this.tfDevName.setText(name);
        }
        // set device description
        String description = discoveryAppliance.getDescription();        
        if( description==null ){
        	this.tfDescription.setText(""); 
        }
        else {
        	this.tfDescription.setText(description);
        }
        // set device password
        this.pfPassword.setText("");
        // set device user name
        this.tfUser.setText("");
        //set title header;
        this.header.setTitle( this.getTitle() + ": " + deviceType.getName() );
        // set the heart bit interval
        this.tfHeartbeatTimeout.setText(Long.toString(defaultHeartbeatTimeout / 1000L));
        
        // Set the default UDP port
        if (this.devSettings != null) {
            // Retrieve the ports from the settings.
            Map ports = this.devSettings.getDefaultDiscoveryAppliancePorts();
            // Ports are keyed by the type's name and must be Integer values; for example, an entry
            // mapping the type name to 161 makes defaultDevicePort "161".
            Integer port = (Integer) ports.get(deviceType.getName());
            if (port != null) {
                this.defaultDevicePort = port.toString();
            } 
        }
        

        // The association table is cleared and refilled from the categories loaded in execute, so
        // selections made for the previous device do not carry over.
        this.associationsTab.getTableAssiciations().clearSelection();
        this.associationsTab.getTableAssiciations().setElements(this.categoryWithElements);
        // configureOutlets should be selected by default
        this.chkConfigureAllPorts.setSelected(true);
    }

    protected String getStatusMessage() {
        return this.resource.getString("stm_load_pane");
    }

    /**
     * Cancels any open cell edit, so a value typed but not committed in the association table is
     * discarded when the pane is hidden.
     */
    public void hidePaneDelegated() {
        if (this.associationsTab.getTableAssiciations().isEditing()) {
            this.associationsTab.getTableAssiciations().getCellEditor().cancelCellEditing();
        }
        this.associationsTab.getTableAssiciations().clearSelection();
    }

    public void grabFocusDelegated() {
        this.tfDevName.grabFocus();
    }

    public void actionPerformed(ActionEvent ae) {

        // show the wait cursor on the Option Component
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
        // get the action command
        String cmd = ae.getActionCommand();

        // With an earlier queued device, Previous loads it. Otherwise it returns to the discovery
        // pane itself, with both flags false.
        if (cmd.equals(CMD_PREVIOUS)) {
            if (this.discoveryPane.hasPreviosDevice()) {
            	this.discoveryPane.addPrevios();
            } else {
            	this.discoveryPane.showPane(false, false);
            }
        }
        
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ));

    }

    /**
     * Instantiates the class that the appliance type names through its no-argument constructor and
     * fills it from the form. On any of the three reflection errors it prints the trace and
     * returns null, which the add action treats as a failure without a message.
     */
    private Object constructAppliance(ApplianceType deviceType) {
        try {
            // instance class for selected device
            Class appClass = Class.forName(deviceType.getApplianceClassName());
            Appliance appliance = (Appliance) appClass
                    .newInstance();

            return fillInValues(appliance);
        }
        catch (ClassNotFoundException exc) {
            exc.printStackTrace();
        }
        catch (InstantiationException exc) {
            exc.printStackTrace();
        }
        catch (IllegalAccessException exc) {
            exc.printStackTrace();
        }

        return null;
    }

    /**
     * Copies the form into the appliance. Name, description and the type key go to every
     * appliance, while address, credentials, port and heartbeat are set only when the instance is
     * a DominionPX.
     */
    private Object fillInValues(Appliance appliance) {
        // retrieve the device name.
        String devName = this.tfDevName.getText();
        
        // retrieve the ip address.
        String devIP = this.tfDevIP.getText();
        
        // retrieve the description.
        String description = this.tfDescription.getText();

        // retrieve the username and password.
        String user = this.tfUser.getText();
        String pass = new String(this.pfPassword.getPassword());

        // A port string that is not an integer throws NumberFormatException here, and nothing in
        // this method catches it.
        Integer tcpPortNumber = new Integer( this.defaultDevicePort );

        // retrieve the heart beat interval.
        long heartbeat = defaultHeartbeatTimeout;
        try {
            // For example, "120" becomes 120000. When the text does not parse, heartbeat keeps
            // defaultHeartbeatTimeout, which is already in milliseconds and so is not multiplied
            // again.
            heartbeat = Long.parseLong(this.tfHeartbeatTimeout.getText());
            heartbeat = heartbeat * 1000L;
        } catch (NumberFormatException nfe) {
            // ignore the exception
        }

        appliance.setName(devName);
        appliance.setDescription(description);
        // The type key comes from the discovered device rather than from any form field.
        appliance.setApplianceTypeKey((ApplianceTypePK) this.currentDiscoveryDevice.getApplianceType().getPrimaryKey());
        
        if( appliance instanceof DominionPX ){
            ((DominionPX)appliance).setIpAddress(devIP);
            
            // set username/password
            ((DominionPX)appliance).setAccessUsername(user);
            ((DominionPX)appliance).setAccessPassword(pass);   
            
            ((DominionPX)appliance).setUdpPortNumber(tcpPortNumber);
            
            ((DominionPX)appliance).setHeartbeatInterval(heartbeat);
        }

        return appliance;
    }

    /**
     * Shared by OK (isApply false) and Apply (isApply true). validate returns the first error
     * message or null, execute builds and submits the appliance, and onError turns cancel statuses
     * into dialogs.
     */
    private class AddDominionPXHeavyAction extends CCProgressAction implements Validator {
        static final long serialVersionUID = 0L;
        boolean isApply = false;
        /**
         * Constructor of the AddDevice Application to set up the JButton Text etc.
         * @param isApply whether the action moves on to the next discovered device
         */
        public AddDominionPXHeavyAction(boolean isApply) {
            super(AddDominionPXFromDiscoveryPane.this.ctx, AddDominionPXFromDiscoveryPane.this.resource
                    .getString("btn_apply"));
            this.isApply = isApply;
        }

        public AddDominionPXHeavyAction() {
            super(AddDominionPXFromDiscoveryPane.this.ctx, AddDominionPXFromDiscoveryPane.this.resource
                    .getString("btn_ok"));
        }

        protected String getStatusMessage() {
            // The message is filled with the current discovered device's type name, so
            // currentDiscoveryDevice must be set.
            return AddDominionPXFromDiscoveryPane.this.resource.getMessage("stm_add_dominion_ksx_device", new String[] {AddDominionPXFromDiscoveryPane.this.currentDiscoveryDevice.getApplianceType().getName()});
        }

        /**
         * The possible results are the message string passed through, null on construction failure
         * or cancel, the added appliance, and Boolean.FALSE when addAppliance returns null.
         */
        protected Object execute() {
            // Commit any in-progress cell edit so the association table is read with the value
            // picked in it.
            if (AddDominionPXFromDiscoveryPane.this.associationsTab.getTableAssiciations().isEditing()) {
        		// Stopping the edit commits the value being typed into the table before
        		// getElements reads it.
        		AddDominionPXFromDiscoveryPane.this.associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
        	}

        	// creates the appliance
            Object result = AddDominionPXFromDiscoveryPane.this.constructAppliance(AddDominionPXFromDiscoveryPane.this.currentDiscoveryDevice.getApplianceType());

            // Returns an exception message from the convert method.
            if (result instanceof String) {
            	return result;
            }
            // the convert method failed to create a an appliance, but didn't return an message.
            else if (result == null) {
            	return null;
            }

            Appliance appliance = (Appliance) result;
            appliance.setCopyLocationAndContacts(locationContactsTab.isCopyLocationAndContacts());
            // stores the associations data
            Collection[] allElements = associationsTab.getTableAssiciations().getElements();
            // Index 0 holds the elements and index 1 holds the checked elements; both are passed
            // to addAppliance.
            Collection elements = allElements[0];
            Collection checkedElements = allElements[1];
            // The dialog is handed to addAppliance so the user can cancel. A cancel that surfaces
            // as OperationCanceledException makes execute return null without reporting an error.
            CancelOperationDialog dialog = new CancelOperationDialog( ctx, AddDominionPXFromDiscoveryPane.this.getTitle(), getStatusMessage() );
            
            Appliance addedDevice = null;
            try{
            	addedDevice = ctx.getAccess().getApplianceAccess()
                        .addAppliance(
                        		appliance, 
                        		elements, 
                        		checkedElements, 
                        		chkConfigureAllPorts.isSelected(), 
                        		dialog,
                        		locationContactsTab.getDetails(),
                        		notesTab.getListWithNotes(),
                        		null,
                        		null );
            } catch( OperationCanceledException e ){
                return null;
            }

    		if( addedDevice!=null ){
    		    ctx.getLog().logExec("logx_add_device", new Object[] { appliance.getName() });
    		    
    		    // inform the discoveryPane that the device was added...
    		    discoveryPane.addSuccessfullyAddedDeviceOrNode( addedDevice );

    		    // update the device properties and set the portsConfigured property to the selected value. 
                DeviceProperties props = ctx.getDevicesPortsCache().getApplianceProperties( addedDevice );
                // Records whether outlets were configured in the cached properties of the added
                // device, which are then passed to the discovery pane.
                props.setPortsConfigured( chkConfigureAllPorts.isSelected() );
                // ... and cache it...
                discoveryPane.addDeviceProperties( props );            
    	        if (this.isApply) {
                    // Apply removes the just-added device from the discovery queue before calling
                    // addNext, whereas Skip calls addNext alone. On the last device, Apply shows
                    // the status pane as OK does.
                    if(discoveryPane.hasNextDevice()){
                        // Remove the device that was just added and continue with the next one
                    	discoveryPane.removeSuccessfulyAddedDevice();
                    	discoveryPane.addNext();
                    }else {
                    // generate status message
                    	discoveryPane.generateStatusMessage();
                    // show status pane
                    	ctx.getStatusPane().showPane();
                    }
                    // sets the status of the operation
                    ctx.getMainPane().setStatus("Device added successfully");
                } else {
                	discoveryPane.generateStatusMessage();
                	ctx.getStatusPane().showPane();                	
                }
    			return addedDevice;
    		}
    		
            return Boolean.FALSE;
        }

        /**
         * Cancel statuses map to dialogs as follows: 1 reports the cancel, 2 and 3 both report
         * that cancelling was not possible, and 4 reports an unexpected problem as an error. Any
         * other status shows nothing, and errors of other kinds go to the superclass.
         */
        protected void onError(Object obj) {
    		if( obj instanceof OperationCanceledException ){
    			int status = ((OperationCanceledException)obj).getStatus();
                switch( status ){
    			case 1:
    				JOptionPane.showMessageDialog(ctx.getOptionComponent(), ctx.getResourceBundle().getString("msg_cancelled"));
    				break;
    			case 2:
    				JOptionPane.showMessageDialog(ctx.getOptionComponent(), ctx.getResourceBundle().getString("msg_cannot_cancel"));
    				break;
    			case 3:
    				JOptionPane.showMessageDialog(ctx.getOptionComponent(), ctx.getResourceBundle().getString("msg_cannot_cancel"));
    				break;
    			case 4:
    				JOptionPane.showMessageDialog(ctx.getOptionComponent(), ctx.getResourceBundle().getString("msg_operation_canceled_unexprected_problem"), AddDominionPXFromDiscoveryPane.this.resource.getString("msg_error"), JOptionPane.ERROR_MESSAGE);
    				break;
                default :
                	break;
    			}
    			return;
    		}
    		
            super.onError(obj);
        }

        /**
         * Checks the fields in a fixed order and returns the first failure: name, name length,
         * name format, address, address format, port, user, password, heartbeat presence,
         * heartbeat number, heartbeat range and description length.
         */
        public String validate() {

            String deviceName = AddDominionPXFromDiscoveryPane.this.tfDevName.getText();
            String devIP = AddDominionPXFromDiscoveryPane.this.tfDevIP.getText();
            String user = AddDominionPXFromDiscoveryPane.this.tfUser.getText();
            String pass = new String(AddDominionPXFromDiscoveryPane.this.pfPassword.getPassword() );
            Integer tcpPortNumber = null;
            String deviceDescription = AddDominionPXFromDiscoveryPane.this.tfDescription.getText();            
            
            // check if device name is not empty...
            if (ValidationUtils.checkEmptyString(deviceName)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_name_miss");
            }
            // check the device name length once the user has edited it
            if(  ValidationUtils.isLengthLesserOrEqualTo(deviceName, deviceNameMaxLength) || !isUserTryToModifyDeviceName ){
            	// do nothing
            } else {
            	// Reached only after a key press in the name field. For example, a discovered name
            	// of 40 characters passes untouched, but after any key press it yields this
            	// message with "32".
            	return AddDominionPXFromDiscoveryPane.this.resource.getMessage("hdr_edit_appliance_name_long", new Object[]{deviceNameMaxLength + ""});
            }
            // check if device name is correct...
            if ( !ValidationUtils.validateDeviceName( deviceName ) ) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_name_wrong");
            }
            // check if device ip address is not empty...
            if (ValidationUtils.checkEmptyString(devIP)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_address_miss");
            }
            // check if device ip address is correct...
            if (!ValidationUtils.validateAddress(devIP, ctx.getAccess().getLoginSession().getDnsEnabled())) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_address_wrong");
            }
            // check if device port is in range
            if (tcpPortNumber != null && (tcpPortNumber.intValue() < 1 || tcpPortNumber.intValue() > 65535)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_port_wrong");
            }
            // check if user is not empty
            if (ValidationUtils.checkEmptyString(user)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_username_miss");
            }
            // check if password is not empty
            if (ValidationUtils.checkEmptyString(pass)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_password_miss");
            }
            // check if heart bit is not epmty
            if (ValidationUtils.checkEmptyString(AddDominionPXFromDiscoveryPane.this.tfHeartbeatTimeout.getText())) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_heartbeat_miss");
            }
            // check if heart bit is correct
            if(!ValidationUtils.validateNumber(AddDominionPXFromDiscoveryPane.this.tfHeartbeatTimeout.getText())) {
                return AddDominionPXFromDiscoveryPane.this.resource.getMessage("hdr_add_appliance_heartbeat_wrong", 
                        new Object[] { Long.toString(minHeartbeatTimeout), Long.toString(maxHeartbeatTimeout) });
            }
            // check if heart bit is within the allowed range
            int heartbeatTimeout = new Integer(AddDominionPXFromDiscoveryPane.this.tfHeartbeatTimeout.getText()).intValue();
            // The range is inclusive: with bounds 30 and 3600, "29" fails while "30" and "3600"
            // pass.
            if( heartbeatTimeout<minHeartbeatTimeout || heartbeatTimeout>maxHeartbeatTimeout ){
                return AddDominionPXFromDiscoveryPane.this.resource.getMessage("hdr_add_appliance_heartbeat_wrong", 
                        new Object[] { Long.toString(minHeartbeatTimeout), Long.toString(maxHeartbeatTimeout) });
            }
            
            // Rejects 250 characters or more; for example, 249 passes.
            if (!ValidationUtils.isLengthLesserThan(deviceDescription, 250)) {
                return AddDominionPXFromDiscoveryPane.this.resource.getString("hdr_add_appliance_description_long");
            }
           
            
            return null;        
        }


        public boolean shouldDisplayMessage() {
            return true;
        }
    }

    /**
     * Returns the restart message when the current device's class is IPReach or DominionKSX,
     * compared by fully qualified class name, and the generic add header otherwise.
     */
    public String getInvitationMessage(){
        String msg = this.resource.getString("hdr_add_appliance");

        ApplianceType deviceType = this.currentDiscoveryDevice.getApplianceType();
        String applianceClassName = deviceType.getApplianceClassName();
        if (deviceType != null) {
            boolean restartAfterAddition =
                    applianceClassName.equals(IPReach.class.getName()) ||
                    applianceClassName.equals(DominionKSX.class.getName());
            if( restartAfterAddition ){
                msg = this.resource.getString("msg_add_appliance_requires_restart");
            }
        }

        return msg;
    }
    
    public void showPane(DiscoveryAppliance discoveredDevice ){
    	// The device is stored before showPane so that postExecute can load it into the form.
    	this.currentDiscoveryDevice = discoveredDevice;
    	showPane();
    }

	/**
	 * The button set is chosen only when this is called. With more queued devices the pane shows
	 * all five buttons and Enter triggers Apply; otherwise it shows only Previous, OK and Cancel,
	 * and Enter triggers OK.
	 */
	public void setDiscoveryPane(DiscoverDevicesPane discoveryPane) {
		this.discoveryPane = discoveryPane;
		if(discoveryPane.hasNextDevice()) {
			this.pnlButtons.setButtons(new Object[] {this.btnPrevious, this.btnAdd, this.btnApply, this.btnSkip, this.btnCancel});
			this.setEnterButton(this.btnApply);
		} else{
			this.pnlButtons.setButtons(new Object[] {this.btnPrevious, this.btnAdd, this.btnCancel});
			this.setEnterButton(this.btnAdd);
		}
		
	}

	/**
	 * Clears the text fields and resets the heartbeat to the default in seconds, but leaves the
	 * current device, the check box and the tabs unchanged.
	 */
	private void reset() {
		// reset device
    	this.tfModelNumber.setText("");
    	this.tfDevName.setText("");
    	this.tfDescription.setText("");
    	this.tfUser.setText("");
    	this.pfPassword.setText("");
        this.tfDevIP.setText("");
    	this.tfHeartbeatTimeout.setText(String.valueOf(defaultHeartbeatTimeout / 1000L));
        
	}  
	
    /**
     * Each tab starts marked TRUE under the keys 1 to 3. stateChanged loads a tab whose key maps
     * to TRUE, or one whose reloadData is true, and then marks it FALSE. mouseReleased reloads on
     * reloadData, but skips the one click that immediately follows a stateChanged.
     */
    private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
        private Map mapTabToState = new HashMap();
        private boolean stateChangedFired;

        public DevicePaneTabListener() {
            mapTabToState.put(1, Boolean.TRUE);
            mapTabToState.put(2, Boolean.TRUE);
            mapTabToState.put(3, Boolean.TRUE);            
        }

        public void stateChanged(ChangeEvent e) {
        	Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
        	if (o instanceof DevicePaneTab) { 
        		DevicePaneTab selectedTab = (DevicePaneTab) o;
                
                stateChangedFired = true;
                
                // reloadData is evaluated only when the map does not already hold TRUE for the
                // tab's title, because the || stops at the first true operand.
                if (Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) || selectedTab.reloadData()) {
                	update(selectedTab);
                	mapTabToState.put(selectedTab.getTabTitle(), Boolean.FALSE);
                }
            }
        }
        
        public void mouseReleased(MouseEvent e) {
        	Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
        	if (o instanceof DevicePaneTab) {
                DevicePaneTab selectedTab = (DevicePaneTab) o;
                
                // check if tab state has been changed event has been sent for it 
                if (stateChangedFired) {
                	// The flag is cleared so that only the click paired with the tab change is
                	// skipped, and later clicks on the same tab can reload it.
                	stateChangedFired = false;
                	return;
                }
                if (selectedTab.reloadData()) {
                	update(selectedTab);
                }                
            }
        }

        private void update(DevicePaneTab selectedTab) {
            try {
                // Read before the tab's action runs. saveState is called afterwards only if no
                // save was required beforehand, and the cursor is restored in the finally block
                // even when invokeAction throws.
                boolean isSaveRequired = getStateControler().isSaveRequired();
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                

                selectedTab.invokeAction();
                
                if (!isSaveRequired) {
                	getStateControler().saveState();
                }
            }
            finally {
                ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }
}
