/*
 * Checks a CSV bulk-import file of devices and their ports, blades, categories and password
 * changes, shows the outcome as a device tree and an error table, and then passes the surviving
 * records to ApplianceAccess.importDevices in one call. The Validate action parses the file
 * against an XML element mapping and sorts each record into a per-kind list. It then runs ordered
 * field checks that turn failures into severity-1 error rows and drop those records, fills in
 * defaults, and builds an appliance for each added device through getDevice and updateDevice. The
 * Import action sends the five record lists, keeps the lists the call reports as imported, and
 * rebuilds the tree so each node shows whether it made it. Both actions share the pane's
 * collections, which clearPanel resets. The Import action's validate() returns null only after a
 * validation that left no error rows.
 */
package com.cydavik.cc.ui.panes.setup.importdata;

import com.cydavik.cc.bl.objects.dto.DTOObject;
import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedBlade;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedCategory;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedDevice;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedDsamPort;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedKVMSwitchPort;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPassword;
import com.cydavik.cc.bl.objects.dto.bulkimport.devices.ImportedPort;
import com.cydavik.cc.bl.objects.dto.configuration.DeviceSettings;
import com.cydavik.cc.bl.objects.dto.configuration.HeartbeatSettings;
import com.cydavik.cc.bl.objects.dto.configuration.license.LicenseSummaryDTO;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX2_101;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionSXRDM;
import com.cydavik.cc.bl.objects.persistable.appliance.NetworkManageable;
import com.cydavik.cc.bl.objects.persistable.appliance.RDMAppliance;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.connection.ApplianceAccess;
import com.cydavik.cc.ui.panes.ImportTreeItem;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.ManageReportsUtil;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.bulkimport.csv.CSVParser;
import com.cydavik.cc.ui.utils.bulkimport.csv.elements.ElementDefinitionRepository;
import com.cydavik.cc.ui.utils.renderers.CategoryTreeCellRenderer;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Adds a device tree to the inherited tree model and supplies its own validate and import actions.
 * It works directly on inherited members such as trModel, rootNode, tblModel, tfFile, the buttons,
 * access and resource.
 */
public class ImportDevicesPane extends ImportPane {
	/**
	 * Shows the inherited trModel with its root hidden, so devicesNode and its children form the
	 * top visible level.
	 */
	protected JTree trDevices;
	
	/**
	 * Parent of every device and existing-device node. refreshTree and clearPanel empty it, and
	 * only refreshTree fills it again.
	 */
	private DefaultMutableTreeNode devicesNode;
	/**
	 * Records from the last validation that passed every check. Failing records are removed, so
	 * these five lists are exactly what the Import action sends.
	 */
	private Collection<ImportedDevice> collDevices;
	private Collection<ImportedPort> collPorts;
	private Collection<ImportedBlade> collBlades;
	private Collection<ImportedCategory> collCategories;
	private Collection<ImportedPassword> collPasswords;
	/**
	 * Rows of the error table: parser errors first, then validation errors, then any errors
	 * returned by the import. Every row this class adds has severity 1.
	 */
	private Collection<ErrorMessage> collErrors;
	/**
	 * Names of devices that child records refer to but that have no surviving device row in the
	 * file. Names appear in first-seen order without duplicates, and each gets its own tree node.
	 */
	private Collection<String> collExistDevices;
	
	/**
	 * Lists returned by the import, null until then. addTreeItem checks membership in them to mark
	 * each node as imported or failed.
	 */
	private Collection collImportedDevices;
	private Collection collImportedPorts;
	private Collection collImportedBlades;
	private Collection collImportedCategories;
	private Collection<ImportedPassword> collImportedPasswords;
	
	// resources
    private static final String DEVICES = "Devices";
    private static final String PORTS = "Ports";
    
	// constants verifying the import file
    private static final String DOMINION = "Dominion ";
    /**
     * Type strings read from the CSV device-type column. IPREACH and POWERSTRIP are used as
     * appliance type names unchanged, the three PDU strings map to their *TYPE names, and every
     * other type gets the DOMINION prefix.
     */
    private static final String IPREACH = "IP-Reach";
    private static final String POWERSTRIP = "PowerStrip";
    private static final String PX = "PX";
    private static final String IPDU = "iPDU";
    private static final String IPDUTYPE = "Cydavik PX iPDU";
    private static final String SERVERTECHPDU = "ServerTech";
    private static final String SERVERTECHPDUTYPE = "ServerTech PDU";
    private static final String SERVERTECHPROX = "ServerTechPRO3X";
    private static final String SERVERTECHPROXTYPE = "ServerTech PRO3X";
    /**
     * Fixed UDP ports written by updateDevice: DEFAULTIPMIPORT to DominionPX appliances and
     * DEFAULTSNMPPORT to SNMPPdu appliances.
     */
    private static final Integer DEFAULTIPMIPORT = 623;
    private static final Integer DEFAULTSNMPPORT = 161;

    /**
     * Inclusive heartbeat bounds in seconds for ADD rows. The minimum is also the fallback when no
     * heartbeat settings can be read.
     */
    private static Integer MINAPPLIANCESHEARTBEAT = 30;
    private static Integer MAXAPPLIANCESHEARTBEAT = 50000;
    
    /**
     * Inclusive TCP port bounds, checked only for ADD rows whose type is neither PX nor one of the
     * three PDU strings.
     */
    private static Integer MINTCPPORTNUMBER = 1;
    private static Integer MAXTCPPORTNUMBER = 65535;

	public ImportDevicesPane(CCContext ctx) {
		super(ctx);
		
		putClientProperty("help_page", "importDevices.html");
	}

	/**
	 * Uses trModel, rootNode and pnlActions, so they must already exist. devicesNode goes in as
	 * the first child of rootNode, and the tree takes grid row 1 of pnlActions, growing in both
	 * directions.
	 */
	public void postInitComponents() {
		devicesNode = new DefaultMutableTreeNode(resource.getString("tree_devices_root"));
		trModel.insertNodeInto(devicesNode, rootNode, 0);
		
		trDevices = new JTree(trModel);
		trDevices.putClientProperty("help_page", "importDevices.html#devices");
		trDevices.setCellRenderer(new CategoryTreeCellRenderer());
		trDevices.setShowsRootHandles(true);
		trDevices.setRootVisible(false);
		JScrollPane jspTrDevices = new JScrollPane(trDevices);
		jspTrDevices.setPreferredSize(new Dimension(100, 200));
		pnlActions.add(jspTrDevices, new GridBagConstraints(0, 1, 1, 1, 1, 1,
    			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
    			new Insets(2, 2, 2, 2), 0, 0));
		
		tfFile.putClientProperty("help_page", "importDevices.html#file");
		btnBrowse.putClientProperty("help_page", "importDevices.html#browseButton");
		// This replaces the help anchor the tree was given right after it was created.
		trDevices.putClientProperty("help_page", "importDevices.html#categories");
		tblErrors.putClientProperty("help_page", "importDevices.html#errors");
		btnValidate.putClientProperty("help_page", "importDevices.html#validateButton");
		btnImport.putClientProperty("help_page", "importDevices.html#importButton");
		btnSave.putClientProperty("help_page", "importDevices.html#saveButton");
		btnClose.putClientProperty("help_page", "importDevices.html#closeButton");
	}
	
    /**
     * shouldShowPanel is set before the base handling runs. Afterwards the file path and all
     * parsed and imported state are wiped.
     */
    protected void postExecute(Object obj) {
		shouldShowPanel = true;
		
		super.postExecute(obj);
        
		tfFile.setText("");
		clearPanel();
	}
	
	/**
	 * Fills the main_import message with the DEVICES and PORTS words.
	 */
	public String getTitle() {
		return resource.getMessage("main_import", 
				new String[]{DEVICES, PORTS});
	}
	
	/**
	 * Only CMD_SAVE and CMD_CLOSE are handled here. Any other command does nothing in this method.
	 */
	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		
		if (cmd.equals("CMD_SAVE")) {
			// The report covers every current error row, whether it came from parsing, validation
			// or import.
			String data = ManageReportsUtil.getImportReportFromRecord((List)collErrors, ctx);
			String fileName = ManageReportsUtil.getFileName(ctx);

			boolean error = false;
			// A null file name means no target was chosen, so nothing is written and no dialog
			// appears.
			if (fileName != null) {
				ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
				// try-with-resources closes the writer whether the write succeeds or fails. Each
				// of the three caught exceptions only sets the flag, so the cursor is reset before
				// the error dialog opens.
				try (OutputStreamWriter osw = ManageReportsUtil.getExportFileOutputStreamWriter(fileName, ctx.getLocale())) {
					osw.write(data);
				} catch (FileNotFoundException fnfe) {
					error = true;
				} catch (SecurityException se) {
					error = true;
				} catch (IOException ioe) {
					error = true;
				}
				
				ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

				if (error) {
		            JOptionPane.showMessageDialog(this, resource.getString("msg_writing_reports_data_error"),
		            		resource.getString("msg_error"),			
		            		JOptionPane.ERROR_MESSAGE);					
				}
			}
			
		} else if (cmd.equals("CMD_CLOSE")) {
			// While Import is still enabled, closing asks a YES/NO question and hides the pane
			// only on YES. Otherwise the pane hides at once.
			if (btnImport.isEnabled()) {
				int choice;
				choice = GUIUtils.showDialog(resource.getString("msg_attention"),
						 resource.getString("msg_unimported_warning"),		
						 JOptionPane.QUESTION_MESSAGE,
						 JOptionPane.YES_NO_OPTION, ctx, this);
				if (choice == JOptionPane.YES_OPTION) {
					hidePane();
				}
			} else {
				hidePane();
			}
		}
	}
	
	/**
	 * Rebuilds the device subtree from the current lists: one node per device row in list order,
	 * then one per existing-device name, each with its child records beneath it. Called after
	 * validation and after import. After import, addTreeItem also gives every node its state.
	 */
	private void refreshTree() {
		devicesNode.removeAllChildren();

		String cmd = "Default";
		for (Iterator it = collDevices.iterator(); it.hasNext();) {
			ImportedDevice device = (ImportedDevice) it.next();
			cmd = device.getCommand();
			DefaultMutableTreeNode node = null;
			// The three PDU types are matched ignoring case. Their ADD label also lists the SNMP
			// fields, and the empty slot between heartbeat and configure-all sits where other
			// types show the TCP port.
			if (device.getDeviceType().equalsIgnoreCase(IPDU)
					|| device.getDeviceType().equalsIgnoreCase(SERVERTECHPDU)
					|| device.getDeviceType().equalsIgnoreCase(SERVERTECHPROX)) {
				if ("ADD".equals(cmd)) {
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType()
							+ ", "
							+ device.getDeviceName()
							+ ", "
							+ device.getIpAddress()
							+ ", "
							+ device.getUserName()
							+ ", "
							+ device.getHeartbeat()
							+ ", , "
							+ device.getConfigureAll()
							+ ", "
							+ device.getAllowDirectAccess()
							+ ", "
							+ device.getDescription()
							+ ", "
							+ device.getSnmpVersion()
							+ ", "
							+ device.getRoCommunityString()
							+ ", "
							+ device.getRwCommunityString()
							+ ", "
							+ device.getAuthProtocol() 
							+ ", " 
							+ device.getAuthPassphrase()
							+ ", "
							+ device.getPrivacyProtocol() 
							+ ", " 
							+ device.getPrivacyPassphrase(),
							device, 
							collImportedDevices, devicesNode);
				} else {
					// Any command other than ADD shows only type and name.
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType() + ", "
							+ device.getDeviceName(), device, 
							collImportedDevices, devicesNode);
				}
			} else if (device.getDeviceType().equalsIgnoreCase(PX)) {
				if ("ADD".equals(cmd)) {
					// PX labels also leave the TCP port slot empty, through the separate ", "
					// before configure-all.
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType() + ", "
							+ device.getDeviceName() + ", "
							+ device.getIpAddress() + ", "
							+ device.getUserName() + ", "
							+ device.getHeartbeat() + ", "
							+ ", " + device.getConfigureAll() + ", "
							+ device.getAllowDirectAccess() + ", "
							+ device.getDescription(), device,
							collImportedDevices, devicesNode);
				} else {
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType() + ", "
							+ device.getDeviceName(), device, 
							collImportedDevices, devicesNode);
				}
			} else {
				if ("ADD".equals(cmd)) {
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType() + ", "
							+ device.getDeviceName() + ", "
							+ device.getIpAddress() + ", "
							+ device.getUserName() + ", "
							+ device.getHeartbeat() + ", "
							+ device.getTcpPort() + ", "
							+ device.getConfigureAll() + ", "
							+ device.getAllowDirectAccess() + ", "
							+ device.getDescription(), device, 
							collImportedDevices, devicesNode);
				} else {
					node = addTreeItem(cmd + "  "
							+ device.getDeviceType() + ", "
							+ device.getDeviceName(), device, 
							collImportedDevices, devicesNode);
				}
			}
			// Children are matched by exact device name, so two device rows with the same name
			// each get their own copy of those child records.
			addTreeItemToDevice(device.getDeviceName(), node);
		}
		
		// show the items of existing devices that are not part of the import
		for (Iterator it = this.collExistDevices.iterator(); it.hasNext();) {
			String deviceName = (String) it.next();
			// collExistDevices is passed as the imported list and always contains the name, so
			// after import these nodes always show as imported.
			DefaultMutableTreeNode node = addTreeItem(deviceName, deviceName, 
					collExistDevices, devicesNode);
			addTreeItemToDevice(deviceName, node);
		}
		
		trModel.reload();
		// getRowCount is read on every pass, so rows revealed by an expansion are expanded as well
		// and the whole tree ends up open.
		for (int row = 0; row < trDevices.getRowCount(); ++row) {
			trDevices.expandRow(row);
		}
	}
	
	/**
	 * Adds a device name from a child record unless a surviving device row has that name or the
	 * name is already listed. Device rows are checked and pruned before child records, so a port
	 * whose device row was rejected still lists that device name here and appears under its own
	 * node.
	 */
	private void addExistDevice(String deviceName) {
		boolean foundDevice = false;
		
		for (Iterator it = this.collDevices.iterator(); it.hasNext();) {
			ImportedDevice device = (ImportedDevice) it.next();
			if (device.getDeviceName().equals(deviceName)) {
				foundDevice = true;
				break;
			}
		}
		
		if (!foundDevice) {
			boolean needAdd = true;
			for (Iterator itr = this.collExistDevices.iterator(); itr.hasNext();) {
				String existDeviceName = (String) itr.next();
				if (existDeviceName.equals(deviceName)) {
					needAdd = false;
					break;
				}
			}
			if (needAdd) {
				this.collExistDevices.add(deviceName);
			}
		}
	}
	
	/**
	 * Appends the port, blade, category and password records whose device name equals deviceName
	 * under node, in that order. Each kind is checked against its own imported list for the
	 * after-import state.
	 */
	private void addTreeItemToDevice(String deviceName, DefaultMutableTreeNode node) {
		for (Iterator it = collPorts.iterator(); it.hasNext();) {
			ImportedPort port = (ImportedPort) it.next();
			if (port.getDeviceName().equals(deviceName)) {
				addTreeItem("Port - " + port.getPortType() + ", "
								+ port.getPortNumber() + ", "
								+ port.getPortName() + ", "
								+ port.getNodeName(), port,
						collImportedPorts, node);
			}
		}
		for (Iterator it = collBlades.iterator(); it.hasNext();) {
			ImportedBlade blade = (ImportedBlade) it.next();
			if (blade.getDeviceName().equals(deviceName)) {
				// Both port subtypes are tested before the plain blade label, because both are
				// kinds of ImportedBlade and would otherwise get the Blade label.
				if  (blade instanceof ImportedDsamPort) {				
					addTreeItem("Dsam Port - " + blade.getPortNumber() + ", "
							+  blade.getBladeNumber() + ", "
							+  blade.getPortName() + ", "
							+  blade.getNodeName(), blade,
					collImportedBlades, node);
				} else if  (blade instanceof ImportedKVMSwitchPort) {
					addTreeItem("KVM Switch Port - " + blade.getPortNumber() + ", "
							+  blade.getBladeNumber() + ", "
							+  blade.getPortName() + ", "
							+  blade.getNodeName(), blade,
					collImportedBlades, node);
				} else {
					addTreeItem("Blade - " + blade.getPortNumber() + ", "
							+  blade.getBladeNumber() + ", "
							+  blade.getPortName() + ", "
							+  blade.getNodeName(), blade,
					collImportedBlades, node);			
				}
			}
		}
		for (Iterator it = collCategories.iterator(); it.hasNext();) {
			ImportedCategory category = (ImportedCategory) it.next();
			if (category.getDeviceName().equals(deviceName)) {
				addTreeItem("CategoryElement - " + category.getCategoryName() + ", "
								+ category.getElementName(), category,
						collImportedCategories, node);
			}
		}
		for (Iterator it = collPasswords.iterator(); it.hasNext();) {
			ImportedPassword pass = (ImportedPassword)it.next();
			if (pass.getDeviceName().equals(deviceName)) {
				addTreeItem("Password change - " + pass.getUserName(), pass,
	        			collImportedPasswords, node);
			}
		} 
	}
	
    // once the file is imported, items are marked as imported (0) or failed (2)
    protected DefaultMutableTreeNode addTreeItem(String title, Object obj, Collection importedItems, DefaultMutableTreeNode parent) {
        // Before import, no state is set on the item. After import, membership uses the
        // collection's contains, so a null imported list marks every such node as failed.
        ImportTreeItem item = new ImportTreeItem(title);
        
        if (this.isFileImported()) {
	        if (importedItems != null && importedItems.contains(obj)) {
	        	item.setState(ImportTreeItem.IMPORTED);
	        } else {
	        	item.setState(ImportTreeItem.FAILED);
	        }
        }

        DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
        // Inserting through the model notifies the tree, and the node always goes after the
        // parent's current last child.
        trModel.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }
    
	/**
	 * Refills the error table from collErrors. It can enable Save but never disables it; only
	 * clearPanel does that.
	 */
	private void populateErrors() {
		tblModel.clear();
        for (Iterator it = collErrors.iterator(); it.hasNext();) {
        	ErrorMessage error = (ErrorMessage) it.next();
        	tblModel.add(error);
        }
		tblModel.fireTableDataChanged();
		if (collErrors.size() > 0) {
			btnSave.setEnabled(true);
		}
	}
	
	/**
	 * Returns the pane to its empty state: Save and Import off, both flags false, fresh empty
	 * record and error lists, imported lists null, table and device subtree emptied. devicesNode
	 * must already exist, so postInitComponents has to have run.
	 */
	public void clearPanel() {
		btnSave.setEnabled(false);
		btnImport.setEnabled(false);
		setFileValidated(false);
		setFileImported(false);
		
        collDevices = new ArrayList<ImportedDevice>();
    	collPorts = new ArrayList<ImportedPort>();
    	collBlades = new ArrayList<ImportedBlade>();
    	collPasswords = new ArrayList<ImportedPassword>();
    	collCategories = new ArrayList<ImportedCategory>();
    	collErrors = new ArrayList<ErrorMessage>();
    	collExistDevices = new ArrayList<String>();
    	
		collImportedDevices = null;
		collImportedPorts = null;
		collImportedBlades = null;
		collImportedCategories = null;
		collImportedPasswords = null;
		
        tblModel.clear();
        tblModel.fireTableDataChanged();
		
        devicesNode.removeAllChildren();
        
		trModel.reload();		
	}
	
	protected AbstractAction createValidateAction() {
    	return new ImportDevicesPane.ValidateDeviceHeavyAction();
    }
    
    protected AbstractAction createImportAction() {
    	return new ImportDevicesPane.ImportDeviceHeavyAction();
    }
	
	
	/**
	 * Parses and checks the chosen file. execute returns a String when the mapping, the parse or a
	 * check throws, or when nothing usable was parsed, and Boolean.TRUE otherwise. Error rows for
	 * single records do not count as failure.
	 */
	private class ValidateDeviceHeavyAction extends CCProgressAction implements Validator {
        public ValidateDeviceHeavyAction() {
        	super(ImportDevicesPane.this.ctx, ImportDevicesPane.this.resource.getString("btn_validate"));
        }

        protected String getStatusMessage() {
        	return resource.getString("stm_validate");
        }
        
        protected Object execute() {
        	ElementDefinitionRepository repository = new ElementDefinitionRepository(ctx);
        	boolean isLxLicenseActived = false;
    		LicenseSummaryDTO licSumInfo = ctx.getLicenseSummary();
    		// The license summary's isDominionLXActivated flag picks the alternate mapping file. A
    		// missing summary falls back to the normal one.
    		if (licSumInfo != null && licSumInfo.isDominionLXActivated()) {
    			isLxLicenseActived = true;
    		}
            try {
            	if (isLxLicenseActived) {
                repository.init(
        				repository.getClass().getClassLoader().
        				getResourceAsStream("com/cydavik/cc/bl/util/bulkimport/csv/devices_lx.xml"));
            	} else {
                    repository.init(
                    				repository.getClass().getClassLoader().getResourceAsStream("com/cydavik/cc/bl/util/bulkimport/csv/devices.xml"));            		
            	}
            } catch (Exception e) {
            	// A mapping that cannot be loaded stops validation before the file is read, and
            	// the exception text goes into the message.
            	return resource.getMessage("msg_csv_parser_error_loading_mapping", new String[] {e.getMessage()});
            }

            // A mapping that loads but defines no elements is handled the same way.
            if (repository.getElementDefintions().size() == 0) {
            	return resource.getMessage("msg_csv_parser_error_loading_mapping", new String[] {resource.getString("msg_csv_parser_no_elements_in_repository")});
            }
            
            // Fields are separated by commas and quoted with double quotes.
            CSVParser parser = new CSVParser(ctx, ',', '"', true, true);
            try {
				parser.init(repository, new File(tfFile.getText()));
				parser.parse();
				Collection result = parser.getResult();
				// All record lists are replaced before the result is checked. A null or empty
				// result therefore leaves them empty, with only the parser's own errors.
				collDevices = new ArrayList<ImportedDevice>();
				collPorts = new ArrayList<ImportedPort>();
				collBlades = new ArrayList<ImportedBlade>();
				collCategories = new ArrayList<ImportedCategory>();
				collPasswords = new ArrayList<ImportedPassword>();
				collExistDevices = new ArrayList<String>();
				// Validation errors are appended to the list the parser returned, so its errors
				// come first in the table and the report.
				collErrors = parser.getErrors();

				if (result == null) {
	            	return resource.getString("msg_bulk_import_error_parsing");
				}

				if (result.size() == 0) {
	            	return resource.getString("msg_csv_parser_error_no_valid_elements");
				}
	            
				// Each record goes to the list for its type. Records of any other type are
				// dropped.
				for (Iterator it = result.iterator(); it.hasNext();) {
					DTOObject record = (DTOObject) it.next();
					
					if (record instanceof ImportedDevice) {
						collDevices.add((ImportedDevice)record);
					} else if (record instanceof ImportedPort) {
						collPorts.add((ImportedPort)record);
					} else if (record instanceof ImportedDsamPort) {
						((ImportedDsamPort) record).setPortType("SERIAL");
						// Dsam ports get port type SERIAL just before joining the blade list. Both
						// port subtypes are tested before ImportedBlade, which would otherwise
						// take them and skip that step.
						collBlades.add((ImportedDsamPort)record);
					} else if (record instanceof ImportedKVMSwitchPort) {
						collBlades.add((ImportedKVMSwitchPort)record);
					} else if (record instanceof ImportedBlade) {
						collBlades.add((ImportedBlade)record);
					} else if (record instanceof ImportedCategory) {
						collCategories.add((ImportedCategory)record);
					} else if (record instanceof ImportedPassword) {
						collPasswords.add((ImportedPassword)record);
					}
				}

				// Each device row runs an ordered chain of checks. The first failure adds an error
				// with the row's line number and removes the row through the iterator, which is
				// what allows removal during the loop. The remaining checks for that row are
				// skipped.
				for (Iterator it = collDevices.iterator(); it.hasNext();) {
					ImportedDevice device = (ImportedDevice) it.next();
					if (ValidationUtils.checkEmptyString(device.getDeviceType().trim())) {
						collErrors.add(new ErrorMessage(device.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device type"} ),
								1));
						it.remove();
					} else if (ValidationUtils.checkEmptyString(device.getDeviceName().trim())) {
						collErrors.add(new ErrorMessage(device.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device name"} ),
								1));
						it.remove();
					} else if (!ValidationUtils.validateDeviceName(device.getDeviceName())){
						collErrors.add(new ErrorMessage(device.getLineNumber(),
								resource.getString("msg_bulk_device_import_device_name_error"),
								1));
						it.remove();
					} else if ((device.getDeviceName() != null) 
					&& (((IPDU.equalsIgnoreCase(device.getDeviceType()) || SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
					|| SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType())) && (device.getDeviceName().length() > 64))
					|| (!IPDU.equalsIgnoreCase(device.getDeviceType()) && !SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
					&& !SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType()) && (device.getDeviceName().length() > 32)))) {
						// The name limit is 64 characters for the three PDU types, matched
						// ignoring case, and 32 for every other type. For example, a 40-character
						// name passes for IPDU and fails for PX.
						collErrors.add(new ErrorMessage(device.getLineNumber(),
								resource.getString("hdr_add_appliance_name_long"),
								1));
						it.remove();
					} else {
						// Builds an appliance of the matching type. A null result means the type
						// did not resolve, and the row is rejected.
						Object getDeviceResult = getDevice(device);
						if (getDeviceResult instanceof String || getDeviceResult == null) {
							collErrors.add(new ErrorMessage(device.getLineNumber(),
									resource.getString("msg_bulk_device_import_device_type_error"), 
									1));
							it.remove();
						} else {
							// A DELETE row must name a device found in the cache, and that
							// device's appliance type key must equal the key built from the row's
							// type. Failing either check adds an error, and continue skips the ADD
							// block.
							if (device.getCommand().equals("DELETE")){
                                AppliancePK apk =  ctx.getDevicesPortsCache().getAppliancePkByName(device.getDeviceName());
                                if (apk==null){
                                	collErrors.add(new ErrorMessage(device.getLineNumber(),
            								resource.getMessage("msg_delete_device_import_device_not_found", 
            										new String[]{ device.getDeviceName() } ),
            								1));
            						it.remove();
                                	continue;
                                }
                                Appliance appFromCache = ctx.getDevicesPortsCache().getAppliance(apk);
                                ApplianceTypePK cachedAppTypePK = appFromCache.getApplianceTypeKey();
                                ApplianceTypePK importedAppTypePk = ((Appliance)getDeviceResult).getApplianceTypeKey();
                                // For example, a DELETE row that names an existing device under a
                                // different type is rejected with the wrong-type message.
                                if (!importedAppTypePk.equals(cachedAppTypePK)){
                                	collErrors.add(new ErrorMessage(device.getLineNumber(),
            								resource.getMessage("msg_delete_device_import_wrong_device_type",
            										new String[]{device.getDeviceType()}),
            								1));
            						it.remove();
                                	continue;
                                }
								
							}
							// Only ADD rows get field checks and defaults. DELETE rows that
							// passed, and rows with any other command, stay in the list unchanged.
							if (device.getCommand().equals("ADD")){
	                            // user name and password are not checked for PDU types
	                            if (!(IPDU.equalsIgnoreCase(device.getDeviceType()) || SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
	                            		|| SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType()))) {
	                                // Only an empty string fails here; a null user name or
	                                // password passes.
	                                if (device.getUserName() != null && device.getUserName().length() == 0) {
	                                    collErrors.add(new ErrorMessage(device.getLineNumber(), 
	                                    		resource.getString("msg_bulk_user_import_user_name_miss"),
	                                    		1));
	                                    it.remove();
	                                    continue;
	                				} else if (device.getPassword() != null && device.getPassword().length() == 0) {
	                                    collErrors.add(new ErrorMessage(device.getLineNumber(), 
	                                    		resource.getString("msg_bulk_user_import_user_password_miss"),
	                                    		1));
	                                    it.remove();
	                                    continue;
	                                }
	                            }
							    // A null address skips the address check.
							    if ((device.getIpAddress() != null) 
							        && (!ValidationUtils.validateAddress(device.getIpAddress(), true))) {
									collErrors.add(new ErrorMessage(device.getLineNumber(),
												resource.getString("hdr_add_appliance_address_wrong"),
												1));
									it.remove();
									continue;
								} else if ((device.getHeartbeat() != null) 
								    && ((device.getHeartbeat().intValue() < MINAPPLIANCESHEARTBEAT.intValue())
								    || (device.getHeartbeat().intValue() > MAXAPPLIANCESHEARTBEAT.intValue()))) {
									// Bounds are inclusive: 30 and 50000 pass, and 29 fails.
									collErrors.add(new ErrorMessage(device.getLineNumber(),
												resource.getMessage("msg_bulk_device_import_heartbeat_error", 
								                        new String[] {Integer.toString(MINAPPLIANCESHEARTBEAT.intValue()), Integer.toString(MAXAPPLIANCESHEARTBEAT.intValue()) }),
								                        1));
									it.remove();
									continue;
								} else if (device.getHeartbeat() == null) {
									// A null heartbeat while the row still carries a raw heartbeat
									// string is treated as bad input and gets the same range
									// error. With no raw string, a default is filled in.
									if (device.hasRawParameterString("heartbeat")) {
										collErrors.add(new ErrorMessage(device.getLineNumber(), 
												resource.getMessage("msg_bulk_device_import_heartbeat_error", 
								                        new String[] {Integer.toString(MINAPPLIANCESHEARTBEAT.intValue()), Integer.toString(MAXAPPLIANCESHEARTBEAT.intValue()) }),
												1));
										it.remove();
										continue;
									} else {
										// The configured value is divided by 1000 and used as is,
										// so 60000 becomes 60.
										HeartbeatSettings heartbeatSettings = access.getConfigurationAccess().getHeartbeatSettings();
										if (heartbeatSettings != null) {
											/* convert heartbeat setting unit into seconds */
											device.setHeartbeat(heartbeatSettings.getCcHeartbeat()/1000); //convert millisecond to second.
										} else {
											/* default heartbeat setting == MINAPPLIANCESHEARTBEAT*/
											device.setHeartbeat(MINAPPLIANCESHEARTBEAT);
										}
									}
								}  
								
							   // A PDU-type row using SNMP version 1 must have a non-empty
							   // read-write community string. Every other row goes on to the port
							   // checks. A failure ends in the community-missing error at the
							   // bottom.
							   if (!((IPDU.equalsIgnoreCase(device.getDeviceType()) || SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
			                           || SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType())) && (device.getSnmpVersion() != null) && (device.getSnmpVersion() == 1))
			                           || !ValidationUtils.checkEmptyString(device.getRwCommunityString())) {
									// The range applies only to types other than PX (compared
									// ignoring case) and the three PDU strings (compared exactly).
									// For example, 0 or 70000 fails.
									if (!device.getDeviceType().equalsIgnoreCase(PX)
									    && !device.getDeviceType().equals(IPDU)
									    && !device.getDeviceType().equals(SERVERTECHPDU)
									    && !device.getDeviceType().equals(SERVERTECHPROX)
									    && (device.getTcpPort() != null)
									    && ((device.getTcpPort().intValue() < MINTCPPORTNUMBER.intValue())
									    || (device.getTcpPort().intValue() > MAXTCPPORTNUMBER.intValue()))) {
										collErrors.add(new ErrorMessage(device
														.getLineNumber(),
														resource.getMessage("msg_bulk_device_import_tcpport_error",
												                   new String[] {Integer.toString(MINTCPPORTNUMBER.intValue()), Integer.toString(MAXTCPPORTNUMBER.intValue()) }),
												                   1));
										it.remove();
									} else {
										if (!device.getDeviceType().equalsIgnoreCase(PX)
										    && !device.getDeviceType().equals(IPDU)
										    && !device.getDeviceType().equals(SERVERTECHPDU)
										    && !device.getDeviceType().equals(SERVERTECHPROX)
										    && (device.getTcpPort() == null)) {
											// Same raw-string rule as the heartbeat: unparsed text
											// is an error, and no text means a default is looked
											// up.
											if (device.hasRawParameterString("tcpPort")) {
												collErrors.add(new ErrorMessage(device.getLineNumber(), 
														resource.getMessage("msg_bulk_device_import_tcpport_error",
												                        new String[] {Integer.toString(MINTCPPORTNUMBER.intValue()), Integer.toString(MAXTCPPORTNUMBER.intValue()) }),
														1));
												it.remove();
												continue;
											} else {
												// The lookup key is built the way getDevice builds
												// type names: DOMINION is prefixed unless the type
												// is IPREACH or POWERSTRIP. Map keys are trimmed and
												// compared ignoring case. The first match sets the
												// port, and no match leaves it null.
												String deviceType = device.getDeviceType();
												if (!deviceType.equals(IPREACH)
												        && !deviceType.equals(POWERSTRIP)) {
													deviceType = DOMINION + deviceType; 
												}
										        DeviceSettings settings = access.getConfigurationAccess().getDeviceSettings();
										        Map defaultDiscoveryPortMap = settings.getDefaultDiscoveryAppliancePorts();
										    	Iterator ite = defaultDiscoveryPortMap.entrySet().iterator();
										    	while(ite.hasNext()){
										    		Map.Entry defaultDiscoveryPort = (Map.Entry) ite.next();
										    		String strApplianceType = (String) defaultDiscoveryPort.getKey();										    		
										    		 if(strApplianceType.trim().equalsIgnoreCase(deviceType)){
										    			 device.setTcpPort((Integer) defaultDiscoveryPort.getValue());
											    		 break;
										    		 }
										    	} 
											}
										}
										
										// configureAll becomes "true" or "false". Missing means
										// true for PX and false otherwise, any casing of true
										// gives "true", and any other text gives "false".
										if (device.getConfigureAll() == null) {
											if (device.getDeviceType().equalsIgnoreCase(PX)) {
												device.setConfigureAll("true");
											} else {
												device.setConfigureAll("false");
											}
										} else if (device.getConfigureAll().equalsIgnoreCase("true")) {
											device.setConfigureAll("true");
										} else {
											device.setConfigureAll("false");
										}
										// PDU-type rows must give SNMP version 1 or 3; a missing
										// or different version is rejected. Rows of other types
										// skip this check.
										if (((IPDU.equalsIgnoreCase(device.getDeviceType()) || SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
				                               || SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType())) && (device.getSnmpVersion() != null)
				                               && (device.getSnmpVersion() == 1 || (device.getSnmpVersion() == 3)))
				                               || !(IPDU.equalsIgnoreCase(device.getDeviceType()) || SERVERTECHPDU.equalsIgnoreCase(device.getDeviceType())
				                               || SERVERTECHPROX.equalsIgnoreCase(device.getDeviceType()))) {
											// Descriptions are limited to 160 characters.
											if ((device.getDescription() != null)
											     && (device.getDescription().length() > 160)) {
												collErrors.add(new ErrorMessage(
															device.getLineNumber(),
															resource.getString("hdr_add_appliance_description_long"),
															1));
												it.remove();
											} else {
												// Reached only with a non-null result, so the cast
												// holds. The appliance is attached to the row and
												// filled from it by updateDevice, which is where
												// accepted ADD rows end.
												Appliance appliance = (Appliance)getDeviceResult;
												device.setAppliance(appliance);
												updateDevice(device);
											}
										} else {
											collErrors.add(new ErrorMessage(
														device.getLineNumber(),
														resource.getString("msg_bulk_device_import_snmpversion_error"), 
														1));
											it.remove();
										}
									}
								} else {
									collErrors.add(new ErrorMessage(
												device.getLineNumber(),
												resource.getString("hdr_add_appliance_community_miss"),
												1));
									it.remove();
								}
							} 
						}
					}
				}
				
				// Port rows need a device name and port type, and their port and node names are
				// limited to 64 characters. A surviving row registers its device name for the
				// tree. Port rows are not matched against device rows here.
				for (Iterator it = collPorts.iterator(); it.hasNext();) {
					ImportedPort importedPort = (ImportedPort) it.next();
					if (ValidationUtils.checkEmptyString(importedPort.getDeviceName().trim())) {
						collErrors.add(new ErrorMessage(importedPort.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device name"} ),
								1));
						it.remove();
					} else if (ValidationUtils.checkEmptyString(importedPort.getPortType().trim())) {
						collErrors.add(new ErrorMessage(importedPort.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"port type"} ),
								1));
						it.remove();
					} else if ((importedPort.getPortName() != null)
							&& (importedPort.getPortName().length() > 64)) {
						collErrors.add(new ErrorMessage(
									importedPort.getLineNumber(),
									resource.getString("msg_edit_port_name_long"),
									1));
						it.remove();
					} else if ((importedPort.getNodeName() != null)
							&& (importedPort.getNodeName().length() > 64)) {
						collErrors.add(new ErrorMessage(
									importedPort.getLineNumber(),
									resource.getString("hdr_node_name_long"),
									1));
						it.remove();
					} else {
						ImportDevicesPane.this.addExistDevice(importedPort.getDeviceName());
					}
				}

				// Blade rows allow only 32 characters for the port name but 64 for the node name.
				for (Iterator it = collBlades.iterator(); it.hasNext();) {
					ImportedBlade importedBlade = (ImportedBlade) it.next();
					if (ValidationUtils.checkEmptyString(importedBlade.getDeviceName().trim())) {
						collErrors.add(new ErrorMessage(importedBlade.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device name"} ),
								1));
						it.remove();
					} else if ((importedBlade.getPortName() != null)
							&& (importedBlade.getPortName().length() > 32)) {
						collErrors.add(new ErrorMessage(
									importedBlade.getLineNumber(),
									resource.getString("msg_edit_port_name_long"),
									1));
						it.remove();
					} else if ((importedBlade.getNodeName() != null)
							&& (importedBlade.getNodeName().length() > 64)) {
						collErrors.add(new ErrorMessage(
									importedBlade.getLineNumber(),
									resource.getString("hdr_node_name_long"),
									1));
						it.remove();
					} else {
						ImportDevicesPane.this.addExistDevice(importedBlade.getDeviceName());
					}
				}
				
				// Category rows need non-empty device, category and element names.
				for (Iterator it = collCategories.iterator(); it.hasNext();) {
					ImportedCategory category = (ImportedCategory) it.next();
					if (ValidationUtils.checkEmptyString(category.getDeviceName().trim())) {
						collErrors.add(new ErrorMessage(category.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device name"} ),
								1));
						it.remove();
					} else if (ValidationUtils.checkEmptyString(category.getCategoryName().trim())) {
						collErrors.add(new ErrorMessage(category.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"category name"} ),
								1));
						it.remove();
					} else if (ValidationUtils.checkEmptyString(category.getElementName().trim())) {
						collErrors.add(new ErrorMessage(category.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"element name"} ),
								1));
						it.remove();
					} else {
						ImportDevicesPane.this.addExistDevice(category.getDeviceName());
					}
				}

				// Password rows need a device name. A user name or new password that is an empty
				// string is rejected, but a null one passes.
				for (Iterator it = collPasswords.iterator(); it.hasNext();) {
					ImportedPassword pass = (ImportedPassword) it.next();
					if (ValidationUtils.checkEmptyString(pass.getDeviceName().trim())) {
						collErrors.add(new ErrorMessage(pass.getLineNumber(),
								resource.getMessage("msg_bulk_device_import_device_field_miss", 
								new String[] {"device name"} ),
								1));
						it.remove();
					} else if (pass.getUserName() != null && pass.getUserName().length() == 0) {
						collErrors.add(new ErrorMessage(pass.getLineNumber(),
								resource.getString("msg_bulk_user_import_user_name_miss"),
								1));
						it.remove();
					} else if (pass.getNewPassword() != null && pass.getNewPassword().length() == 0) {
						collErrors.add(new ErrorMessage(pass.getLineNumber(),
								resource.getString("msg_bulk_user_import_user_password_miss"),
								1));
						it.remove();
					} else {
						ImportDevicesPane.this.addExistDevice(pass.getDeviceName());
					}
				}
				
				// Reached once the whole file is checked, even when error rows were added. The
				// Import gate then looks at those rows.
				setFileValidated(true);	
			
			} catch (Exception e) {
            	// Any exception from reading, parsing or checking ends validation with its
            	// message, or with its toString when the message is null.
            	return e.getMessage() != null ? e.getMessage() : e.toString();
			}

			return Boolean.TRUE;
        }

        /**
         * A failure message and a success are handled alike: the error table and tree are
         * refreshed and the validator controller runs again.
         */
        protected void postExecute(Object obj) {
        	
        	if (obj instanceof String) {
        		populateErrors();
        		refreshTree();
        		validatorController.performValidation();
        	} else if (obj instanceof Boolean && Boolean.TRUE.equals(obj)) {
        		populateErrors();
        		refreshTree();
        		validatorController.performValidation();
        	}

    		super.postExecute(obj);
        }
        
        public boolean shouldDisplayMessage() {
        	return false;
        }
        
        /**
         * Returns null only when the file path is non-empty, names an existing file, and has not
         * been imported yet. Every other case returns an empty string.
         */
        public String validate() {
    		if (ValidationUtils.checkEmptyString(tfFile.getText())) {
                return "";
    		}
    		
        	File file = new File(tfFile.getText());
            if (!file.exists()) {
                return "";
            }

            if (isFileImported()) {
                return "";                
            }

            return null;
        }
    }
	
	
	/**
	 * Sends the validated lists to the import call and records which records it reports as
	 * imported.
	 */
	private class ImportDeviceHeavyAction extends CCProgressAction implements Validator {
        public ImportDeviceHeavyAction() {
        	super(ImportDevicesPane.this.ctx, ImportDevicesPane.this.resource.getString("btn_import"));
        }

        protected String getStatusMessage() {
    		return resource.getMessage("stm_import", 
    				new String[]{resource.getString("th_devices"),
    						resource.getString("th_ports")});
        }

        /**
         * Existing-device names are not sent, since they exist only for the tree. After the call,
         * the device ports monitor re-reads port state and the main pane refreshes before the
         * result is returned.
         */
        protected Object execute() {
        	ApplianceAccess.ImportDeviceData res = 
        		access.getApplianceAccess().importDevices(collDevices, collPorts, 
						collBlades, collCategories, collPasswords);
        		
			ctx.getDevicePortsMonitor().regetPortsState();
			ctx.getMainPane().refresh();
			return res;
        }

        protected void postExecute(Object obj) {
        	// Any other result shows the showServerErrorMessage dialog and leaves the pane's lists
        	// and flags unchanged.
        	if (obj instanceof ApplianceAccess.ImportDeviceData) {
        		ApplianceAccess.ImportDeviceData res = (ApplianceAccess.ImportDeviceData)obj;
        		collImportedDevices = res.collDevices;
        		collImportedPorts = res.collPorts;
        		collImportedBlades = res.collBlades;
        		collImportedCategories = res.collCategories;
        		collImportedPasswords = res.collPasswords;
        		Collection errors = res.collErrors;
        		// Import errors are appended after validation errors, so a saved report holds
        		// both.
        		if (errors.size() > 0) {
                    JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                    		resource.getString("msg_bulk_import_errors_on_import"),
                    		resource.getString("msg_warning"),			
                    		JOptionPane.WARNING_MESSAGE);					
		        	collErrors.addAll(errors);
		        	populateErrors();
        		} else {
                    JOptionPane.showMessageDialog(ctx.getOptionComponent(),
                    		resource.getString("msg_bulk_import_completed"),
                    		resource.getString("msg_info"),			
                    		JOptionPane.INFORMATION_MESSAGE);
        		}
                // The file is marked imported before the tree is rebuilt, because addTreeItem sets
                // states only once that flag is on. Rerunning the validators then sees the flag.
                setFileImported(true);
                refreshTree();
                validatorController.performValidation();
        	} else {
        		GUIUtils.showServerErrorMessage(ctx);
        	}
        	
		    super.postExecute(obj);
        }
        
        public boolean shouldDisplayMessage() {
        	return false;
        }
        
        /**
         * Returns null only for a validated, not yet imported file that has at least one record in
         * the five lists and no error rows at all. For example, ten good devices plus one rejected
         * port line leave one error row, so this returns an empty string.
         */
        public String validate() {
        	if (isFileImported()) {
                return "";                
        	}
	    	if (isFileValidated()) {
	        if (collDevices.size() > 0
	        		|| collPasswords.size() > 0
	        		|| collPorts.size() > 0
	        		|| collBlades.size() > 0
	        		|| collCategories.size() > 0) {
	        	if (collErrors.size() == 0) {
	        		return null;
	        	} else {
	        		return "";
	        	}
	    	} else {
	    		return "";
	    	}
	       } else {
	    	   return "";
	       }
        }
    }

	/**
	 * Chooses the header hint. It gives the validation-error hint when Validate is enabled and
	 * errors exist, otherwise the import-error hint when any error has severity 1, otherwise the
	 * normal invitation.
	 */
	public String getInvitationMessage() {
		if (btnValidate != null && btnValidate.isEnabled() && collErrors != null && collErrors.size() > 0) {
			return resource.getString("hdr_import_validate_error");
		} else if (collErrors != null && collErrors.size() > 0) {
			for (Iterator it = collErrors.iterator(); it.hasNext();) {
				ErrorMessage error = (ErrorMessage) it.next();
				if (error.getSeverity() == 1) {
					return resource.getString("hdr_import_import_error");
				}
			}
		}
		return resource.getMessage("hdr_import_invitation", new String[] {DEVICES, PORTS});
	}	
	
    /**
     * Maps the CSV type to an appliance type name: iPDU becomes "Cydavik PX iPDU", ServerTech
     * becomes "ServerTech PDU", ServerTechPRO3X becomes "ServerTech PRO3X", IP-Reach and
     * PowerStrip stay as given, and any other type is prefixed, e.g. "KX2" becomes "Dominion KX2".
     * Matching is case-sensitive. It returns null when no user-visible type matches or the class
     * cannot be built. A reflection failure also adds its own error line, so the caller's type
     * error makes two entries for that line.
     */
    public Object getDevice(ImportedDevice device) {
    	// Only user-visible appliance types can match.
    	Collection<ApplianceType> collTypes = ctx.getDevicesPortsCache().getUserVisibleApplianceTypes();
    	
        Appliance appliance = null;
        String deviceType = device.getDeviceType();
        if (deviceType.equals(IPREACH)
            || deviceType.equals(POWERSTRIP)
            || deviceType.equals(IPDU)
            || deviceType.equals(SERVERTECHPDU)
            || deviceType.equals(SERVERTECHPROX)) {
            if (deviceType.equals(IPDU)) {
                deviceType = IPDUTYPE;
            } else if (deviceType.equals(SERVERTECHPDU)) {
                deviceType = SERVERTECHPDUTYPE;
            } else if (deviceType.equals(SERVERTECHPROX)) {
                deviceType = SERVERTECHPROXTYPE;
            }
        } else {
            deviceType = DOMINION + deviceType;
        }
        
        try {
			// Type names are trimmed and then compared exactly, and the first match is used.
			for (ApplianceType applianceType : collTypes) {
				if (applianceType.getName().trim().equals(deviceType)) {
					// The class is loaded by the name stored in the type's key. newInstance needs
					// an accessible no-argument constructor.
					Class appClass = Class.forName(((ApplianceTypePK)applianceType.
							getPrimaryKey()).getApplianceClassName());
					appliance = (Appliance) appClass.newInstance();
					appliance.setApplianceTypeKey((ApplianceTypePK) applianceType.getPrimaryKey());				
					break;
				}
			}
			// The name is set only when a type matched.
			if (appliance != null) {
				appliance.setName(device.getDeviceName());
			}
		} catch (ClassNotFoundException exc) {
			exc.printStackTrace();
            collErrors.add(new ErrorMessage(device.getLineNumber(), exc.getMessage(),
            		1));
		} catch (InstantiationException exc) {
			exc.printStackTrace();
            collErrors.add(new ErrorMessage(device.getLineNumber(), exc.getMessage(),
            		1));
		} catch (IllegalAccessException exc) {
			exc.printStackTrace();
            collErrors.add(new ErrorMessage(device.getLineNumber(), exc.getMessage(),
            		1));
		} catch (Exception exc) {
			exc.printStackTrace();
            collErrors.add(new ErrorMessage(device.getLineNumber(), exc.getMessage(),
            		1));
		}
        return appliance;
    }

	/**
	 * Copies a validated ADD row into the appliance attached during validation, choosing setters
	 * by the appliance's runtime class. The heartbeat, in seconds, is always set by then, either
	 * from the file or from the default.
	 */
	private void updateDevice(ImportedDevice device) {
		Appliance appliance = device.getAppliance();
		appliance.setDescription(device.getDescription());

		// for network manageable devices update ip address, username and password
		if (appliance instanceof NetworkManageable) {
			// RDM appliances take the address, credentials, TCP port and heartbeat. The TCP port
			// may be the discovery default or null. For example, a heartbeat of 30 seconds becomes
			// 30000 through a long multiply.
			if (appliance instanceof RDMAppliance) {
				((RDMAppliance) appliance).setIpAddress(device.getIpAddress());
				((RDMAppliance) appliance).setAccessUsername(device
						.getUserName());
				((RDMAppliance) appliance).setAccessPassword(device
						.getPassword());
				((RDMAppliance) appliance).setTcpPortNumber(device.getTcpPort());
				// RDM's Heartbeat interval is milliseconds
				((RDMAppliance) appliance).setHeartbeatInterval(device
						.getHeartbeat() * 1000L);
			} else if (appliance instanceof DominionPX) {
				((DominionPX) appliance).setIpAddress(device.getIpAddress());
				((DominionPX) appliance)
						.setAccessUsername(device.getUserName());
				((DominionPX) appliance)
						.setAccessPassword(device.getPassword());
				((DominionPX) appliance).setUdpPortNumber(DEFAULTIPMIPORT);
				// DominionPX's Heartbeat interval is milliseconds
				((DominionPX) appliance).setHeartbeatInterval(device
						.getHeartbeat() * 1000L);
				// The fixed UDP port is used instead of any TCP port, which is set to null on the
				// row.
				device.setTcpPort(null);
			} else if (appliance instanceof SNMPPdu) {
				((SNMPPdu) appliance).setIpAddress(device.getIpAddress());
				((SNMPPdu) appliance).setAccessUsername(device.getUserName());
				((SNMPPdu) appliance).setAccessPassword(device.getPassword());
				((SNMPPdu) appliance).setUdpPortNumber(DEFAULTSNMPPORT);
				// SNMPPDU's Heartbeat interval is milliseconds
				((SNMPPdu) appliance).setCheckInterval(device.getHeartbeat() * 1000);
				((SNMPPdu) appliance).setSnmpVersion(device.getSnmpVersion());
				((SNMPPdu) appliance).setRoCommunityString(device.getRoCommunityString());
				((SNMPPdu) appliance).setRwCommunityString(device.getRwCommunityString());
				((SNMPPdu) appliance).setAuthProtocol(device.getAuthProtocol());
				((SNMPPdu) appliance).setAuthPassphrase(device.getAuthPassphrase());
				((SNMPPdu) appliance).setPrivacyProtocol(device.getPrivacyProtocol());
				((SNMPPdu) appliance).setPrivacyPassphrase(device.getPrivacyPassphrase());
				// SNMPPdu appliances also take every SNMP field. Their check interval is an int
				// product; at the 50000-second bound it gives 50000000, which fits in an int.
				device.setTcpPort(null);
			}	
		}
		// dominion update discrete access setting
		if (appliance instanceof DominionSXRDM
				|| appliance instanceof DominionKX2
				|| appliance instanceof DominionKSX2
				|| appliance instanceof DominionKX2_101) {
			// These four classes are cast to RDMAppliance to set the access flag: "*" when direct
			// access is allowed, "-" otherwise.
			RDMAppliance rdmAppliance = (RDMAppliance) appliance;
			rdmAppliance.setAccess(device.getAllowDirectAccess() ? "*" : "-");
		}
	}
	
}
