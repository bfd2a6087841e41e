/*
 * Runs the guided-setup step that adds one device: the user picks a device type, fills that type's
 * input pane, and sets category associations, location/contacts and notes in three tabs. Picking a
 * type in the combo swaps the matching input pane into the fields panel and passes it heartbeat
 * limits and a default TCP port. Apply builds the appliance from the pane and saves it through the
 * appliance access layer. OK runs the same apply step and then moves to the device summary, and
 * Skip resets the form and goes to the next step. loadData must run before reload, because reload
 * and the combo listener read the type list, category map and settings that loadData fills.
 */
package com.cydavik.cc.ui.panes.guidedsetup;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.IPMIServer;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.CancelOperationDialog;
import com.cydavik.cc.ui.connection.OperationCanceledException;
import com.cydavik.cc.ui.panes.devices.ComboDeviceKeySelectionListener;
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
import com.cydavik.cc.ui.panes.devices.access.SNMPPduInputPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.comparator.ApplianceTypeComparator;
import com.cydavik.cc.ui.utils.localization.LocalizedMessages;
import com.cydavik.cc.ui.utils.renderers.ApplianceTypeListCellRenderer;
import com.cydavik.cc.ui.utils.validation.StateController;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

/**
 * Add device tab in Guided setup
 */
public class GuidedAddDevicePane extends GuidedPane {

	private JLabel lblDeviceType;

	private JComboBox cmbDeviceType;
	
	private ComboDeviceKeySelectionListener keySelManager;
	
	/**
	 * Input panes are created lazily, one per device kind, and then reused; the Dominion fallback
	 * pane is the only one rebuilt on every selection.
	 */
	private JPanel powerStripPane;
	private JPanel dominionPXPane;
	private JPanel snmpPduPane;
    private JPanel dominionKSXPane;
    private JPanel riloPane;
    private JPanel ipmiPane;
    private JPanel genericDevicePane;

	/**
	 * The input pane now shown in the fields panel. Code casts it to DeviceProducer to reset it,
	 * validate it and build the appliance; it stays null until a type is first selected.
	 */
	private JPanel selectedDevice;
	
	private GuidedPane pnlDeviceFields;
	
	/** Keeps the selected device type */
	private ApplianceType applianceType;
	
	/** we need the context to access global information (like the user information ..) */
	private CCContext ctx;
	private CCResourceBundle resource;
	
	/** we need the context to access global information (like the user information ..) */
	private GuidedContext guidedContext;
		
	/**
	 * Working copy that reset refills from categoryWithElements, so the associations table gets a
	 * fresh set of category entries after each add or skip.
	 */
	private Map mapCategoryWithElements;
	private List lstDeviceTypes;
	private Map categoryWithElements;
	
	private JCheckBox chkConfirePorts;
	
	private HeartbeatSettings hbSettings;
	private DeviceSettings deviceSettings;
	
	private LocalizedMessages localizedMessages;
	
	/**
	 * Built on the first getActions call; the OK action wraps the apply action and calls its
	 * execute directly.
	 */
	private AddDeviceHeavyAction applyAction;
	private OKDeviceHeavyAction okAction;
	private CancelAction cancelAction;
	
	//device tabs panel
	private JTabbedPane  jtpDeviceTabs;
	private DevicePaneAssociationsTab associationsTab;
	private DevicePaneLocationContactsTab locationContactsTab;	
	private DevicePaneNotesTab notesTab;
	
	/**
	 * Captured once at build time so it can be taken out of the associations table for outlet
	 * devices and put back for the other device types.
	 */
	private TableColumn columnApplyToNodes;

	private GuidedSetupPane m_objGuidedSetupPane;
	
	/**
	 * The guided setup pane is stored before initComponents runs, because the notes tab is built
	 * with that pane's validator controller.
	 */
	public GuidedAddDevicePane(CCContext ctx, GuidedSetupPane guidedSetupPane)
	{
		putClientProperty("help_page", "guidedSetupAddDevice.html");
		this.setLayout(new GridBagLayout());
		
		// Store reference to the guided setup pane for the validator controller
		this.m_objGuidedSetupPane = guidedSetupPane;
		
		this.ctx = ctx;
		resource = ctx.getResourceBundle();
		localizedMessages = new LocalizedMessages(ctx.getLocale());
		initComponents();
	}
	
	/**
	 * Lays out the grid rows from top to bottom: type label (row 1), type combo (row 2), device
	 * fields panel (row 3), configure-ports checkbox (row 4) and the tab pane (row 5). Only the
	 * tab pane takes extra vertical space.
	 */
	public void initComponents()
	{			
		// DEVICE TYPE LABEL
		lblDeviceType = new JLabel(resource.getString("fld_device_type"));
		
		this.add(lblDeviceType, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new java.awt.Insets(2, 2, 2, 0), 0, 0));		

		// DEVICE TYPE COMBOBOX
		cmbDeviceType = new JComboBox();
		cmbDeviceType.setMaximumRowCount(20);
		
		keySelManager = new ComboDeviceKeySelectionListener();
		cmbDeviceType.setKeySelectionManager(keySelManager);
	
		cmbDeviceType.addActionListener(new DeviceTypeComboBoxAction());
		cmbDeviceType.putClientProperty("help_page", "guidedSetupAddDevice.html#deviceType");
		cmbDeviceType.setRenderer(new ApplianceTypeListCellRenderer());
		
		this.add( cmbDeviceType, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new java.awt.Insets( 2, 2, 2, 2 ), 0, 0));
		// Device Fields Panel	
		pnlDeviceFields =  new GuidedPane(new BorderLayout());
		this.add(pnlDeviceFields, new GridBagConstraints(0, 3, 2, 1, 1., 0.,
		        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		
		pnlDeviceFields.getStateController().setButtonAware(false);
		
		// device tabs
		associationsTab = new DevicePaneAssociationsTab(ctx, true);	
		locationContactsTab = new DevicePaneLocationContactsTab(ctx,true);
		notesTab = new DevicePaneNotesTab(ctx,true, m_objGuidedSetupPane.getValidatorController());

		DevicePaneTabListener devicePaneTabListener = new DevicePaneTabListener();

		// Looked up by its localized header, so this must run while the column is still in the
		// table, before any device type removes it.
		this.columnApplyToNodes = associationsTab.getTableAssiciations().getColumn(resource.getString("th_apply_to_node"));

		jtpDeviceTabs = new javax.swing.JTabbedPane();
		
		jtpDeviceTabs.addTab(resource.getString("tab_associations"), associationsTab);
		jtpDeviceTabs.addTab(resource.getString("tab_location_contacts"), locationContactsTab);		
		jtpDeviceTabs.addTab(resource.getString("tab_notes"), notesTab);
		
		jtpDeviceTabs.addMouseListener(devicePaneTabListener);
		
		
		// CHECKBOX CONFIGURE PORTS
		chkConfirePorts = new JCheckBox(resource.getString("fld_configure_ports"));		
		chkConfirePorts.putClientProperty("help_page", "guidedSetupAddDevice.html#confirePorts");
		
		this.add(chkConfirePorts, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(2, 0, 2, 2), 0, 0));	
		this.add(jtpDeviceTabs, new GridBagConstraints(0, 5, 2, 1, 1.d, 1.d, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0) ,0 ,0));

	}
	
	/**
	 * Get all buttons actions
	 */
	public List getActions()
	{
		// Create actions if not already created
		if (applyAction == null) {
	        // The Skip action keeps the guided context given at this moment, so setGuidedContext
	        // must be called before the first getActions call.
	        applyAction = new AddDeviceHeavyAction(ctx, resource.getString("btn_apply"));
	        okAction = new OKDeviceHeavyAction(ctx, applyAction);
	        cancelAction = new CancelAction(guidedContext, resource.getString("btn_skip"));
		}
		
		// A new list is returned on each call, always in the order OK, Apply, Skip.
		List actions = new ArrayList();		
		actions.add(okAction);		
		actions.add(applyAction);				
		actions.add(cancelAction);
		
		return actions;		
	}
	
	/**
	 * Add device needs to have a non-standard button to be able to show progress bar
	 */
	protected JButton getButtonForAction(Action action)
	{
		// OK and Apply get their own buttons, so the apply work can run behind a progress display;
		// any other action uses the parent's button.
		if ((action instanceof OKDeviceHeavyAction) ||
			(action instanceof AddDeviceHeavyAction))
		{
			JButton btn = new JButton(action);

			// The state controller reports that a save is needed only while the selected pane's
			// required fields are all filled. It is attached to the button under the
			// OK_APPLY_BUTTON property.
			StateController objStateController = new StateController(this, ctx) {
	
				public boolean isSaveRequired() {
					return isRequiredFieldsFilled(); 
				}
				
			};
			
			btn.putClientProperty("OK_APPLY_BUTTON", objStateController);
	
			if (action instanceof OKDeviceHeavyAction) {
				btn.putClientProperty("OK_BUTTON", Boolean.TRUE);
			}
	
			btn.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
			return btn;
		}
		
		return super.getButtonForAction(action);
	}

	
	/**
	 * Delegates to AddDevicePane using the current input pane; the result depends on which device
	 * type is selected.
	 */
	public boolean isRequiredFieldsFilled() {
	    return AddDevicePane.isSelectedDeviceRequiredFieldsFilled(selectedDevice);
	}
	
	/**
	 * Loads the device types, settings and categories.
	 *
	 */
	public void loadData()
	{
		// Copying into a new list lets the sort below act on the copy and not on the cache's
		// collection.
		List types = new ArrayList(ctx.getDevicesPortsCache().getUserVisibleApplianceTypes());		
		hbSettings = ctx.getAccess().getConfigurationAccess().getHeartbeatSettings();
		deviceSettings = ctx.getAccess().getConfigurationAccess().getDeviceSettings();
		
		//sort switchtypes
	    Collections.sort(types, new ApplianceTypeComparator(ApplianceTypeComparator.BY_NAME));
	    
		// Category names and element values are localized in place for display.
		// AddDeviceHeavyAction.execute turns the element values back into non-localized text
		// before saving.
		categoryWithElements = ctx.getAccess().getCategoryAccess().getAllCategoriesWithElements();
		
		// localize category names and values
		Iterator it = categoryWithElements.keySet().iterator();
		while(it.hasNext())
		{
			Object key = it.next();
			Object value = categoryWithElements.get(key);
			// Only entries keyed by a Category with an ArrayList value are localized; entries of
			// any other shape are left as they are.
			if((key instanceof Category) && (value instanceof ArrayList))
			{
				localizedMessages.setMessage(((Category)key).getName());
				((Category)key).setName(localizedMessages.getLocalizedMessageByNonLocalized(((Category)key).getName()));
				Iterator ite =((ArrayList)value).iterator();
				while(ite.hasNext())
				{
					Object obj = ite.next();
					if(obj instanceof CategoryElement)
					{
						localizedMessages.setMessage(((CategoryElement)obj).getCategoryValue());
						((CategoryElement)obj).setCategoryValue(localizedMessages.getLocalizedMessageByNonLocalized(((CategoryElement)obj).getCategoryValue()));
					}
				}
			}
		}
		
		// The device-type list and the category map kept here are what reload and reset read
		// later.
		lstDeviceTypes = new ArrayList();
		lstDeviceTypes.addAll(types);

		mapCategoryWithElements = new HashMap();
		mapCategoryWithElements.putAll(categoryWithElements);
		
		// The tabs are loaded for no appliance, since the device does not exist yet.
		associationsTab.setAppliance(null);
		locationContactsTab.setAppliance(null);
		notesTab.setAppliance(null);
		
		associationsTab.execute();
		locationContactsTab.execute();
		notesTab.execute();
		
		// The loaded state is recorded as the baseline for later change detection.
		saveAllComponentsState();		
	}

	/**
	 * Refresh the UI with the data from the caches
	 *
	 */
	public void reload()
	{
		// Clearing the combo can fire the selection action with a null item, which that action
		// ignores.
		this.cmbDeviceType.removeAllItems();
		Iterator ite = lstDeviceTypes.iterator();
		while(ite.hasNext())
		{
			ApplianceType appType  = (ApplianceType)ite.next();

			//filter out the device which will be added as children to the main devices automatically.
			if(!appType.getName().equals("IPMI Server") && !appType.getName().equals("Blade Chassis") && !appType.getName().equals("KVM Switch") && !appType.getName().equals("DSAM"))
			{
				this.cmbDeviceType.addItem(appType);
			}			
		}

		// The associations table receives the working copy, which reset later refills from the
		// loaded map.
		associationsTab.getTableAssiciations().setElements(mapCategoryWithElements);
		// Reset runs after the combo is filled, so selecting index 0 there has a type to pick.
		reset();
		saveAllComponentsState();		
	}
	
	/**
	 * Set a reference to the guided context
	 */
	public void setGuidedContext(GuidedContext guidedContext)
	{
		// Needed by the Skip action, by device-property tracking after an add, and by the status
		// bar update.
		this.guidedContext = guidedContext;		
	}
	
    /**
     * The title to display for this step in the guided setup.
     */
    public String getTitle()
    {
    	return resource.getString("main_add_device");
    }
	
    /**
     * The status message to display to users of the guided setup
     */
    protected String getStatusMessage() {
    	 return resource.getString("stm_load_pane");
    }
    
    /**
     * Binds Enter and Ctrl+Enter to the given button.
     */
    protected void setEnterButton(JButton btnEnter) {
        // Both plain Enter and Ctrl+Enter map to the same "enter" action name.
        addInputMap("ENTER", "enter");
        addInputMap("ctrl ENTER", "enter");
        addActionMap("enter", btnEnter);
    }
    
    protected void setEscapeButton(JButton btnEscape) {
        addInputMap("ESCAPE", "escape");
        addActionMap("escape", btnEscape);
    }
    
    /**
     * Each key is bound under two focus conditions, so it works both when focus is inside this
     * pane and anywhere in its window.
     */
    private void addInputMap(String key, String actionString) {
        addInputMap(key, actionString, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        addInputMap(key, actionString, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Reads the component's existing input map for that condition and adds the keystroke to it,
     * keeping any bindings already there.
     */
    private void addInputMap(String key, String actionString,int option) {
        InputMap im = getInputMap(option);
        if (im == null) {
            im = new InputMap();
        }
        im.put(KeyStroke.getKeyStroke(key), actionString);
        setInputMap(option, im);
    }
    
    /**
     * The bound action calls doClick, so the key runs the button's own action as a real click
     * would, including its pressed look.
     */
    private void addActionMap(String actionString, final JButton actionButton)
    {
        ActionMap am = getActionMap();
        if (am == null) {
            am = new ActionMap();
        }
        
        am.put(actionString, new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                actionButton.doClick();
            }
        });
        setActionMap(am);
    }

    
	/**
	 * Handles device-type selection in the combo. As a Validator it never reports a problem and
	 * never shows a message.
	 */
	private class DeviceTypeComboBoxAction extends AbstractAction implements Validator
	{		
		public DeviceTypeComboBoxAction()
		{
			
		}
		
		public String validate()
		{
		
			return null;
		}
		
		public boolean shouldDisplayMessage()
		{
		
			return false;
		}
		
		/** React on select device item */
		public void actionPerformed(ActionEvent ae)
		{			
			// The combo's chosen item becomes the shared applianceType that the rest of this
			// method and the panes read.
			applianceType = (ApplianceType)cmbDeviceType.getSelectedItem();			
			// A null item arrives when the combo is emptied or has nothing selected; the current
			// pane is then left in place.
			if(applianceType == null)
			{
				return;
			}
			// The old pane is removed before the class lookup, so a type whose class cannot be
			// loaded leaves the fields panel empty.
			pnlDeviceFields.removeAll();

			String selectedDeviceClassName = ((ApplianceTypePK)applianceType.getPrimaryKey()).getApplianceClassName();

			Class selectedDeviceClass = null;
			try {
			    // The type's appliance class name is loaded here so the SNMPPdu check below can
			    // test subclasses; the other branches compare exact class names.
			    selectedDeviceClass = Class.forName(selectedDeviceClassName);
			} catch (Exception err) {
			    return;
			}
			
			// The branches are tried in order and the first match wins. Each cached pane keeps the
			// appliance type it was first built with, even when a later type of the same kind is
			// selected.
			if(selectedDeviceClassName.equals(PowerStrip.class.getName()))
			{
				if(powerStripPane == null)
					powerStripPane = new PowerStripInputPane(ctx, applianceType);
				
				selectedDevice = powerStripPane;
			}
			else if (selectedDeviceClassName.equals(DominionPX.class.getName()))
			{
				if (dominionPXPane == null)
					dominionPXPane = new DominionPXInputPane(ctx, applianceType);

				selectedDevice = dominionPXPane;
			}
            else if (SNMPPdu.class.isAssignableFrom(selectedDeviceClass))
            {
            	// This branch matches SNMPPdu and any subclass of it that is not caught by an
            	// earlier branch.
            	if (snmpPduPane == null)
            		snmpPduPane = new SNMPPduInputPane(ctx, applianceType);
                
                selectedDevice = snmpPduPane;
            }
			else if(selectedDeviceClassName.equals(Rilo.class.getName()))
			{
			    if (riloPane == null)
			        riloPane = new RiloInputPane(ctx, applianceType);
			    
			    selectedDevice = riloPane;
			}
			else if(selectedDeviceClassName.equals(IPMIServer.class.getName()))
			{
			    if (ipmiPane == null)
			        ipmiPane = new IPMIServerInputPane(ctx, applianceType, null);
			    
			    selectedDevice = ipmiPane;
			}
			else if(selectedDeviceClassName.equals(Generic.class.getName()))
            {
                if (genericDevicePane == null)
                    genericDevicePane = new GenericDeviceInputPane(ctx, applianceType);
                
                selectedDevice = genericDevicePane;
            }
			else
			{
				// Every class not matched above falls through to a new DominionInputPane.
				dominionKSXPane = new DominionInputPane(ctx, applianceType);							
				selectedDevice = dominionKSXPane;
			}
			// Outlet-based devices relabel the checkbox as configure outlets and hide the
			// apply-to-node column; all other devices restore the ports label and the column.
			if(selectedDevice instanceof PowerStripInputPane || selectedDevice instanceof DominionPXInputPane || selectedDevice instanceof SNMPPduInputPane)
			{
				chkConfirePorts.setText(resource.getString("fld_configure_outlets"));
				// The view and model column counts are equal only while the column is still shown,
				// so it is never removed twice.
				if(associationsTab.getTableAssiciations().getColumnCount() == associationsTab.getTableAssiciations().getModel().getColumnCount())
				{
	                associationsTab.getTableAssiciations().removeColumn(columnApplyToNodes);
				}
			}
			else
			{
				chkConfirePorts.setText(resource.getString("fld_configure_ports"));
		        // A smaller view count means the column was removed earlier, so it is added back
		        // just once and not duplicated.
		        if(associationsTab.getTableAssiciations().getColumnCount() != associationsTab.getTableAssiciations().getModel().getColumnCount())
	            {
				    associationsTab.getTableAssiciations().addColumn(columnApplyToNodes);
	            }
			}
			
            // reset the selected device pane
            DeviceProducer deviceProducer = (DeviceProducer)selectedDevice;
            // A reused pane is cleared first, so values typed for an earlier selection are not
            // carried over.
            deviceProducer.reset();

			// pass heartbeat settings (in seconds) and the default TCP port to the device pane
			long defHeartbeat = hbSettings.getDefaultAppliancesHeartbeat()/1000;
			// The settings hold milliseconds and integer division truncates: 30000 becomes 30, and
			// 1500 becomes 1.
			long maxHeartbeat = hbSettings.getMaxAppliancesHeartbeat()/1000;
			long minHeartbeat = hbSettings.getMinAppliancesHeartbeat()/1000;

			String deviceName = applianceType.getName();
			// Used when no entry in the discovery port map matches the type name.
			int defTcpPort = 2000;
			Map ports = deviceSettings.getDefaultDiscoveryAppliancePorts();
			// Keys and the type name are compared after trimming, so a key " X " matches a type
			// named "X"; the first match ends the search.
			for(Iterator it = ports.entrySet().iterator();it.hasNext();)
            {
                Map.Entry entry = (Map.Entry)it.next();
                if((((String)entry.getKey()).trim()).equals(deviceName.trim()))
                {
                    Integer port = (Integer)entry.getValue();
                    defTcpPort = port.intValue();
                    break;
                }
            }
            // The pane receives default, minimum and maximum heartbeat in seconds, followed by the
            // port.
            deviceProducer.setHeartbeatSettings(defHeartbeat,minHeartbeat,maxHeartbeat,defTcpPort);
			pnlDeviceFields.add(selectedDevice, BorderLayout.CENTER);	

			// refresh the screen and redo the layout
			pnlDeviceFields.revalidate();
			pnlDeviceFields.repaint();

			// save the state of the newly shown device fields
			pnlDeviceFields.saveAllComponentsState();

			// revalidate, since changing the device type does not trigger validation
			ctx.getGuidedSetup().performValidation();
		}	
	}
	
	/**
	 * Add device and Apply actions
	 */
	private class AddDeviceHeavyAction extends GuidedHeavyAction
	{
		/** The Device Object */
		private Appliance addedDevice;
		
		/** A Problem message will be set if result is a String */
		private String problemMsg;
	
		/**
		 * Builds the appliance from the selected pane and saves it. Its result is a String when
		 * the pane reports a problem, null when the user cancels, and otherwise a Boolean telling
		 * whether a device was added.
		 */
		public AddDeviceHeavyAction(CCContext ctx, String name)
		{
			super(ctx, name);
		}
		
		/**
		 * The text comes from the current input pane, so a device type must be selected.
		 */
		public String getStatusMessage()
		{
			return ((DeviceProducer)selectedDevice).getStatusMessage();			
		}
		
		public Object execute()
		{			
			// An open cell edit is committed, so the value picked in it is saved.
			if(associationsTab.getTableAssiciations().isEditing())
				associationsTab.getTableAssiciations().getCellEditor().stopCellEditing();
	
			// Cleared on each run, so an earlier error does not remain once an attempt gets past
			// the pane.
			problemMsg = null;
			// The pane returns either an Appliance or a String describing what is wrong with the
			// input.
			Object result = ((DeviceProducer)selectedDevice).getDevice();
			if(result instanceof String) 
			{ 
				//error happen
				problemMsg = (String)result;
				return problemMsg; 
			}
	
			Appliance appliance = (Appliance)result;
			// Carries the location/contacts tab's copy option onto the appliance being saved.
			appliance.setCopyLocationAndContacts(locationContactsTab.isCopyLocationAndContacts());
			
			// Index 0 holds all association elements and index 1 holds the checked ones; both are
			// passed to addAppliance after their values are turned back into non-localized text.
			Collection[] allElements = associationsTab.getTableAssiciations().getElements();
			Collection elements = allElements[0];
			Collection checkedElements = allElements[1];
			
			// convert category values before saving
			for(Iterator it = elements.iterator(); it.hasNext();)
			{
				Object objCatElement = it.next();
				if( objCatElement instanceof CategoryElement){
					((CategoryElement)objCatElement).setCategoryValue(localizedMessages.getNonLocalizedMessageByLocalized(((CategoryElement)objCatElement).getCategoryValue()));						
				}
			}
			for(Iterator it = checkedElements.iterator(); it.hasNext();)
			{
				Object objCatElement = it.next();
				if( objCatElement instanceof CategoryElement){
					((CategoryElement)objCatElement).setCategoryValue(localizedMessages.getNonLocalizedMessageByLocalized(((CategoryElement)objCatElement).getCategoryValue()));						
				}
			}
			
            // The dialog is passed to addAppliance so the save can be cancelled while it runs;
            // cancelling arrives as OperationCanceledException.
            CancelOperationDialog dialog = CancelOperationDialog.getCancelDialog(ctx, GuidedAddDevicePane.this,
                    resource.getString("main_add_device"), this.getStatusMessage());
			
			// addAppliance receives the configure-ports choice, the location/contacts details and
			// the notes list along with the appliance and its associations.
			try {
		    	addedDevice = ctx.getAccess().getApplianceAccess().addAppliance(appliance, elements, checkedElements, 
		    			shouldConfigurePorts(), dialog, locationContactsTab.getDetails(), notesTab.getListWithNotes(), null, null);
			} catch (OperationCanceledException e) {
		        /* User selects cancel */
				return null;
			}

			// The new device's cached properties, including whether ports were configured, are
			// handed to the guided context for the later steps.
			if (addedDevice != null) {					
	            DeviceProperties deviceProperties = 
	                ctx.getDevicesPortsCache().getApplianceProperties(addedDevice);
	            deviceProperties.setPortsConfigured(shouldConfigurePorts());
	            guidedContext.addDeviceProperties(deviceProperties);
			}
			
			// Only clear the fields if we were successful
			if( addedDevice != null && clearFields){
				reset();		
		        guidedContext.getStatusBar().setText(resource.getString("msg_save_successful"));
		        ctx.getGuidedSetup().setInvitationMessageToContainer();
			}
			
			// A null device gives false, which the OK action treats as a failed add.
			return addedDevice != null;	
		}
		
		/**
		 * With no type selected there is nothing to check, so no error is reported; otherwise the
		 * selected pane validates its own fields.
		 */
		public String validate()
		{
			if(selectedDevice == null)
			{
				return null;
			}
			return ((DeviceProducer)selectedDevice).validateComponents();
		}
		
		public boolean shouldDisplayMessage()
		{		
			return true;
		}
	}
	
	private class OKDeviceHeavyAction extends GuidedOKHeavyAction {

		/**
		 * Wraps the apply action so OK saves first and then decides where the guided setup goes.
		 */
		public OKDeviceHeavyAction(CCContext ctx, GuidedHeavyAction applyAction) {
			super(ctx, applyAction);
		}

		public Object execute() {
			// The flag is turned off only for this call, so the apply step keeps its fields, and
			// it is turned back on afterwards.
			clearFields = false;
	        Object result = GuidedAddDevicePane.this.applyAction.execute();
            clearFields = true;
			// A cancelled operation moves on to the next pane
			if (result == null) {
				ctx.getGuidedSetup().getContext().gotoNext();
			} else if ((result instanceof String) || ((result instanceof Boolean) && Boolean.FALSE.equals(result)) ||
					isIgnoreNextShowPane()) {
				// An error message or a failed add stays on this step (postExecute shows it), as does
				// a closed guided setup
			} else {
				// save the state and move on to the device summary
				pnlDeviceFields.getStateController().saveState();
				// The saved states become the new baseline before leaving this step.
				saveAllComponentsState();

				ctx.getGuidedSetup().getContext().gotoDeviceSummaryStep();
			}
			return result;
		}
	}

	
	/**
	 * The Skip button: it discards the form and moves to the next step without adding anything.
	 */
	private class CancelAction extends AbstractAction
	{
		private GuidedContext guidedContext;
		
		public CancelAction(GuidedContext guidedContext, String caption)
		{
			super(caption);
			this.guidedContext = guidedContext;			
		}

		public void actionPerformed(ActionEvent e)
		{
			reset();
			guidedContext.gotoNext();			
		}
	};
	
	/**
	 * Resets only the current input pane; nothing happens when no type has been selected yet.
	 */
	public void clear()
	{		
		DeviceProducer deviceProducer = (DeviceProducer)selectedDevice;
		if(deviceProducer != null) 
		{
			deviceProducer.reset();		
		}
	}
	
	/**
	 * Read at save time both for addAppliance and for the ports-configured flag on the device
	 * properties.
	 */
	private boolean shouldConfigurePorts()
	{
		return chkConfirePorts.isSelected();
	}
	
    /**
     * @return the invitation message to show in the header
     */
    public String getInvitationMessage()
    {
    	// The warning header is shown only when the Dominion pane is active and its local-access
    	// box is checked; in every other case the default header is returned.
    	if (selectedDevice != null)
        {
            try {
                if (selectedDevice instanceof DominionInputPane &&
                ((DominionInputPane) selectedDevice).getChkLocalAccess().isSelected()) 
                return resource.getString("hdr_add_appliance_direct_access_warning");
            }
            catch (ClassCastException cce) {
                // fall back to the default invitation message
            }
        }
    	return resource.getString("hdr_add_appliance");
    }


	/**
	 * First clears the current pane, then selects the first type so the combo action sets up its
	 * pane, refills the categories, checks configure-ports and clears the location and notes tabs.
	 */
	public void reset() {
		clear();
		if(cmbDeviceType.getItemCount() > 0){
			cmbDeviceType.setSelectedIndex(0);
		}
		// Stays null until loadData has run, in which case the category refill is skipped.
		if(mapCategoryWithElements != null)
		{
			mapCategoryWithElements.clear();
			mapCategoryWithElements.putAll(categoryWithElements);			
			associationsTab.getTableAssiciations().setElements(mapCategoryWithElements);			
		}
		// Configure-ports always starts checked after a reset.
		chkConfirePorts.setSelected(true);
		locationContactsTab.reset();		
		notesTab.reset();
	}	
	
	/**
	 * Tab Listener
	 *
	 */
	private class DevicePaneTabListener extends MouseAdapter implements ChangeListener {
		  /* For every Tab whether to load data for that tab or not first time.*/
		  private Map mapTabToState = new HashMap();
		  /**
		   * Set by stateChanged so the mouse release that ends the same tab click does not load
		   * the tab a second time.
		   */
		  private boolean stateChangedFired;

		 /**
		  * Tabs 1 to 3 start marked as needing their first load.
		  */
		 public DevicePaneTabListener(){
		    mapTabToState.put(1,Boolean.TRUE);
		    mapTabToState.put(2,Boolean.TRUE);
		    mapTabToState.put(3,Boolean.TRUE);
		  }
		  /**
		   * Loads the newly selected tab when it is still marked for a first load or asks to
		   * reload, then clears its mark.
		   */
		  public void stateChanged(ChangeEvent e) {
		    Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
		    if(o instanceof DevicePaneTab) {
		        DevicePaneTab selectedTab = (DevicePaneTab)o;
		        this.stateChangedFired = true;
		        if(Boolean.TRUE.equals(mapTabToState.get(selectedTab.getTabTitle())) || selectedTab.reloadData()) {
		            update(selectedTab);
		            mapTabToState.put(selectedTab.getTabTitle(),Boolean.FALSE);
		        }
		    }
		  }
		  /**
		   * Catches clicks on a tab that is already selected; such a tab loads only when it asks
		   * for a reload.
		   */
		  public void mouseReleased(MouseEvent e) {
		    Object o = ((JTabbedPane)e.getSource()).getSelectedComponent();
		    if(o instanceof DevicePaneTab) {
		      DevicePaneTab selectedTab = (DevicePaneTab)o;
		      if (this.stateChangedFired){
		    	  this.stateChangedFired = false;
		    	  return;
		      }
		      if(selectedTab.reloadData()) {
		        update(selectedTab);
		      }
		    }
		  }
		  
		  /**
		   * The option component shows a wait cursor while the tab's action runs, and the finally
		   * block restores the default cursor even if the action throws.
		   */
		  private void update(DevicePaneTab selectedTab){
			  try{
				  ctx.getOptionComponent().setCursor(new Cursor(Cursor.WAIT_CURSOR));
				  selectedTab.invokeAction();		
			  }finally{
				  ctx.getOptionComponent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			  }
              
		  }
	}	
}
