/*
 * Builds a Swing form for taking a command-center backup and, optionally, uploading it to a remote
 * server over FTP or SFTP, and also stores or clears the user's default remote settings.
 * initComponents creates every widget, and execute relies on those fields, so it must run first.
 * Each time the pane is shown, execute asks the server whether another backup may be added, fills
 * the remote fields from the saved defaults and leaves every upload control disabled. The OK
 * action validates the form and sends the selected items together with the upload URL built by
 * getUploadURL. The save-as-default, reset and cancel actions and setRemoteBackupOptions all work
 * on the same shared widget fields.
 */
package com.cydavik.cc.ui.panes.setup;

import com.cydavik.cc.bl.util.IPv6Utils;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.CustomTitledPane;
import com.cydavik.cc.ui.utils.component.IntTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthPasswordField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Pane whose lifecycle runs through the inherited hooks: initComponents lays out the form, execute
 * loads the server state, and postExecute takes a state snapshot after loading.
 */
public class BackupCCPane extends CCActionPane
{
    /**
     * Used as the port when nothing has been stored, when FTP is chosen, and when the port field
     * is empty while FTP is selected.
     */
    private static final String FTP_DEFAULT_PORT = "21";
    private static final String SFTP_DEFAULT_PORT = "22";
    /**
     * These two values are also the radio buttons' action commands, so getUploadURL uses them
     * directly as the URL scheme and execute matches the stored protocol against them.
     */
    private static final String SFTP = "sftp";
    private static final String FTP = "ftp";
    /**
     * The description area is capped at this many characters, and the remaining-characters label
     * counts down from it.
     */
    private static final int MAX_CHARS = 255;
    
    private JButton btnBackup;
    private JButton btnCancel;
    private JLabel lblMessage;
    private JCheckBox chkData;
    private JCheckBox chkCcFirmware;
    private JCheckBox chkLogs;
    private JCheckBox chkFirmware;
    private JCheckBox chkApplications;
    private JCheckBox chkLicenses;
    /**
     * Set from the server in execute and passed unchanged to backupCommandCenter, so a backup only
     * carries a version after execute has run.
     */
    private String currentVersion;
    private LimitedLengthTextField tfName;
    private LimitedLengthTextArea taDescription;
    private JCheckBox chkUpload;
    private LimitedLengthPasswordField pfPassword;
    private LimitedLengthTextField tfUser;
    private JTextField tfDirectory;
    private LimitedLengthTextField tfHost;
    private JTextField tfPort;
    private ButtonGroup protocolsGroup;
    private JRadioButton btnFtp;
    private JRadioButton btnSftp;
    private JRadioButton btnPassive;
    private JRadioButton btnActive;
    /**
     * Holds LenghtRestriction entries checked in insertion order by the OK validator: name 64,
     * host 257, then directory 255.
     */
    private List lengthRestrictions;
    private JRadioButton btnFull;
    private JRadioButton btnStandard;
    private JTextField tfFileName;
    private JLabel lblIpAddress;
    private JLabel lblPortName;
    private JLabel lblCharCounter;
    /**
     * Remaining description characters; recomputed only in the OK validator, for example 40 typed
     * characters leave 255 - 40 = 215.
     */
    private int charCounter;
    private JButton btnResetToDefault;
    private JButton btnSaveAsDefault;
    private BackupCCHeavyAction backupAction;
    /**
     * Answer of canAddNewCCBackup: a Boolean saying whether another backup is allowed, or the
     * string "CMD_DISCONNECTED_STRING" when there is no connection.
     */
    private Object result;
    
    public BackupCCPane(final CCContext ctx )
    {
        super(ctx);
        this.putClientProperty("help_page", "backupCC.html");
    }
    
    @Override
    public void initComponents()
    {
        // row is pre-incremented before every add, so the first component goes into grid row 1.
        int row = 0;
        lengthRestrictions = new ArrayList();
        
        JLabel lblName = new JLabel(resource.getString("fld_backup_name"));
        add(lblName, new GridBagConstraints( 0 , ++row , 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        
        
        tfName = new LimitedLengthTextField(64);
        this.tfName.putClientProperty("help_page", "backupCC.html#name");
        // The 64-character limit is also passed into the message text, so the message reports the
        // same number that is enforced.
        lengthRestrictions.add(new LenghtRestriction(tfName, 64, resource.getMessage("hdr_backup_name_too_long", new Object[] {new Integer(64)})));
        tfName.setColumns(64);
        tfName.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        add( tfName, new GridBagConstraints( 0 , ++row , 1, 1, 0.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 0, 2, 2), 0, 0));
        
        
        JLabel lblDescription = new JLabel(resource.getString("fld_backup_description"));
        add( lblDescription , new GridBagConstraints( 0 , ++row , 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        
        taDescription = new LimitedLengthTextArea(MAX_CHARS);
        
        taDescription.setLineWrap( true );
        taDescription.setRows( 2 );
        this.taDescription.putClientProperty("help_page", "backupCC.html#description");
        taDescription.setColumns( 75 );
        taDescription.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        add( taDescription, new GridBagConstraints( 0 , ++row , 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
        
        // The counter starts at the full 255 and changes only when the OK validator runs.
        lblCharCounter = new JLabel("");
        lblCharCounter.setHorizontalAlignment(SwingConstants.RIGHT);
        charCounter = MAX_CHARS;
        lblCharCounter.setText(resource.getString("lbl_motd_remaining_chars") + " " + (new Integer(charCounter)).toString());
        add( lblCharCounter, new GridBagConstraints( 0 , ++row , 1, 1, 0.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 2), 0, 0));
        
        JPanel backupTypes = new JPanel();
        backupTypes.setBorder(new TitledBorder(resource.getString("lbl_backup_type")));
        backupTypes.setLayout( new GridBagLayout());
        
        int innerRow = -1;
        btnStandard = new JRadioButton(resource.getString("rbt_standart"));
        btnStandard.putClientProperty("help_page", "backupCC.html#standard");
        btnStandard.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        backupTypes.add( btnStandard, new GridBagConstraints(0, 0, 1, 1, 0, 0,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL , new Insets(0, 0, 2, 0), 0, 0));
        
        btnFull = new JRadioButton(resource.getString("rbt_full"));
        btnFull.putClientProperty("help_page", "backupCC.html#full");
        btnFull.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        backupTypes.add(btnFull, new GridBagConstraints(1, 0, 1, 1, 1, 0,GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL , new Insets(0, 0, 0, 0), 0, 0));
        
        ButtonGroup typesGroup = new ButtonGroup();
        typesGroup.add(btnStandard);
        typesGroup.add(btnFull);
        
        // Whenever a backup type is chosen, all six item checkboxes are disabled, so the type
        // alone decides the items: Standard leaves only Data checked and Full checks all six.
        ActionListener backupTypeListener = new ActionListener(){

            public void actionPerformed( ActionEvent e )
            {
                backupOptionsSetEnabled( false );                
                if ( btnStandard.isSelected() ){
                    //Standard Selected
                    chkData.setSelected(true);
                    chkCcFirmware.setSelected(false);
                    chkApplications.setSelected(false);
                    chkLicenses.setSelected(false);
                    chkFirmware.setSelected(false);
                    chkLogs.setSelected(false);
                
                }
                else if ( btnFull.isSelected() ){
                    //Full Selected
                    backupOptionsSetSelected( true );
                    
                }                
            }
            
        };
        
        btnStandard.addActionListener( backupTypeListener );
        btnFull.addActionListener( backupTypeListener );

        // gridwidth 2 spans both columns reported by getColumnsCount.
        add( backupTypes, new GridBagConstraints(0, ++row, 2, 1, 1, 0, GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE, new Insets(8, 4, 4, 4), 0, 0) );
        
        JPanel backupOptions = new JPanel();
        backupOptions.setBorder(new TitledBorder(resource.getString("tlt_backup_options")));
        backupOptions.setLayout(new GridBagLayout());
        
        // Reset to -1 so that the first ++innerRow gives row 0; the checkboxes fill two rows of
        // three, in columns 0 to 2.
        innerRow = -1;
        chkData = new JCheckBox(resource.getString("fld_backup_item_data"));
        this.chkData.putClientProperty("help_page", "backupCC.html#data");
        chkData.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        backupOptions.add(chkData, new GridBagConstraints(0, ++innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 4, 4), 0, 0));
        
        chkCcFirmware = new JCheckBox(resource.getString("fld_backup_item_cc_firmware"));
        chkCcFirmware.putClientProperty("help_page", "backupCC.html#ccFirmware");
        chkCcFirmware.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        backupOptions.add(chkCcFirmware, new GridBagConstraints(1, innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
        
        chkApplications = new JCheckBox(resource.getString("fld_backup_item_applications"));
        chkApplications.putClientProperty("help_page", "backupCC.html#applications");
        chkApplications.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        backupOptions.add(chkApplications, new GridBagConstraints(2, innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 8, 4), 0, 0));
        
        chkLogs = new JCheckBox(resource.getString("fld_backup_item_logs"));
        chkLogs.putClientProperty("help_page", "backupCC.html#logs");
        chkLogs.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        backupOptions.add(chkLogs, new GridBagConstraints(0, ++innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
        
        chkFirmware = new JCheckBox(resource.getString("fld_backup_item_firmwares"));
        chkFirmware.putClientProperty("help_page", "backupCC.html#firmware");
        chkFirmware.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        backupOptions.add(chkFirmware, new GridBagConstraints(1, innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
        
        chkLicenses= new JCheckBox(resource.getString("fld_backup_item_licenses"));
        chkLicenses.putClientProperty("help_page", "backupCC.html#licenses");
        chkLicenses.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
        backupOptions.add(chkLicenses, new GridBagConstraints(2, innerRow, 1, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 8, 4), 0, 0));
                
        
        add(backupOptions, new GridBagConstraints(0, ++row, 2, 1, 1.0, 0, GridBagConstraints.LAST_LINE_START, GridBagConstraints.NONE, new Insets(8, 4, 4, 4), 0, 0));
        
        // Shared by the upload checkbox and both protocol buttons, so any of them re-runs the
        // enable and label logic in setRemoteBackupOptions.
        ActionListener remoteActionListener = new ActionListener(){

			public void actionPerformed(ActionEvent e) {
                setRemoteBackupOptions();		
			}};
        
         chkUpload = new JCheckBox(resource.getString("chk_backup_to_remote"));
         chkUpload.putClientProperty("help_page", "backupCC.html#upload");
         chkUpload.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
        
         chkUpload.addActionListener(remoteActionListener);
         CustomTitledPane uploadPanel = new CustomTitledPane(chkUpload);
         uploadPanel.getContentPane().setLayout(new GridBagLayout());

         JPanel ftpOptionsPanel = new JPanel(new GridBagLayout());

         {
            
            // The protocol and transfer panels below use fixed cells, so innerRow is still -1 when
            // ftpOptionsPanel is added at row 0.
            innerRow = -1;
            JPanel radioPanel = new JPanel(new GridBagLayout());
            radioPanel.setBorder(new TitledBorder(resource
                  .getString("lbl_protocol")));
            ftpOptionsPanel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1,
                  0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                  new Insets(0, 0, 0, 0), 0, 0));

            btnFtp = new JRadioButton(resource.getString("btn_ftp"));
            btnFtp.putClientProperty("help_page", "backupCC.html#ftp");
            // The action command matches the FTP constant; getUploadURL reads it through
            // protocolsGroup.getSelection() as the URL scheme.
            btnFtp.setActionCommand("ftp");
            btnFtp
                  .addActionListener(remoteActionListener);
            radioPanel.add(btnFtp, new GridBagConstraints(0,
                  0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
                  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));

            btnSftp = new JRadioButton(resource.getString("btn_sftp"));
            btnSftp.putClientProperty("help_page", "backupCC.html#sftp");
            btnSftp.setActionCommand("sftp");
            btnSftp
                  .addActionListener(remoteActionListener);
            radioPanel.add(btnSftp, new GridBagConstraints(1,
                  0, 1, 1, 1, 0, GridBagConstraints.FIRST_LINE_START,
                  GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            
            protocolsGroup = new ButtonGroup();
            protocolsGroup.add(btnFtp);
            protocolsGroup.add(btnSftp);
            
            // Every click on a protocol button overwrites the port with that protocol's default,
            // so a custom port such as 2121 becomes 22 when SFTP is clicked.
            // setRemoteBackupOptions, by contrast, fills the port only when it is empty.
            ActionListener selectedProtocolActionListener = new ActionListener(){

				public void actionPerformed(ActionEvent e) {
					if (btnFtp.isSelected())
						tfPort.setText(FTP_DEFAULT_PORT);
					if (btnSftp.isSelected())
						tfPort.setText(SFTP_DEFAULT_PORT);
				}};

				btnFtp.addActionListener( selectedProtocolActionListener);
				btnSftp.addActionListener(selectedProtocolActionListener);
				
				JPanel transferPanel = new JPanel(new GridBagLayout());
                TitledBorder transferBorder = new TitledBorder(resource
                      .getString("lbl_ftp_data_transfer_mode"));
                transferPanel.setBorder(transferBorder);
                btnPassive = new JRadioButton(resource
                      .getString("btn_ftp_data_transfer_mode_passive"));
                // Passive sits in column 1 and active in column 0, so active appears first.
                transferPanel.add(btnPassive, new GridBagConstraints(1,
                      0, 1, 1, 1.0, 0, GridBagConstraints.FIRST_LINE_START,
                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
                      0));

                btnActive = new JRadioButton(resource
                      .getString("btn_ftp_data_transfer_mode_active"));
                transferPanel.add(btnActive, new GridBagConstraints(0,
                      0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
                      GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0,
                      0));
                ftpOptionsPanel.add(transferPanel, new GridBagConstraints(1,
                      0, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
                      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                
                // Widens the panel's preferred width by the left and right insets of the border
                // inside the titled border, so the panel reserves that much extra horizontal room.
                Dimension sizeKludge = transferPanel.getPreferredSize();
                Insets borderInset = transferBorder.getBorder().getBorderInsets(transferPanel);
                sizeKludge.width += borderInset.left+borderInset.right;
                transferPanel.setPreferredSize(sizeKludge);
                transferPanel.revalidate();
                
                // Makes passive and active mutually exclusive; neither is selected until execute
                // or a reset selects one.
                final ButtonGroup transfer = new ButtonGroup();
                transfer.add(btnPassive);
                transfer.add(btnActive);
    			    
         }
         uploadPanel.getContentPane()
		            .add(
		                  ftpOptionsPanel,
		                  new GridBagConstraints(0, ++innerRow, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        
         this.lblIpAddress = new JLabel(resource.getString("fld_interface_pane_ip_address"));
         // These labels switch to their "required" texts in setRemoteBackupOptions while upload is
         // checked.
         this.lblPortName = new JLabel(resource.getString("lbl_port_leave_empty"));
         
         this.lblIpAddress.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
         this.lblPortName.putClientProperty( "GUI_SAVE_COMPONENT_STATE", Boolean.FALSE );
         uploadPanel.getContentPane().add(lblIpAddress, new GridBagConstraints(
               0, ++innerRow, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

         uploadPanel.getContentPane().add(lblPortName, new GridBagConstraints(
               1, innerRow, 1, 1, 0, 0, GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
         
         tfHost = new LimitedLengthTextField(255);
         this.tfHost.putClientProperty("help_page", "backupCC.html#host");
         tfHost.setColumns(32);
         // The restriction allows 257 characters, while the field itself is built with 255.
         lengthRestrictions.add(new LenghtRestriction(
               tfHost,
               255 + 2,
               resource.getString("hdr_backup_hostname_too_long")));
        
         uploadPanel.getContentPane().add( tfHost, new GridBagConstraints( 0 , ++innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 15), 0, 0));
        // The port is also checked by ValidationUtils.validatePort in the validators, separately
        // from this field's own range.
        tfPort = new IntTextField(1, 65536);
        this.tfPort.putClientProperty("help_page", "backupCC.html#port");
        tfPort.setColumns(6);
        uploadPanel.getContentPane().add( tfPort, new GridBagConstraints( 1 , innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        
        uploadPanel.getContentPane().add(new JLabel(resource.getString("fld_interface_pane_username")), new GridBagConstraints( 0 , ++innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        uploadPanel.getContentPane().add(new JLabel(resource.getString("fld_interface_pane_password")), new GridBagConstraints( 1 , innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
      
        tfUser = new LimitedLengthTextField(64);
        this.tfUser.putClientProperty("help_page", "backupCC.html#user");
        tfUser.setColumns(32);
        uploadPanel.getContentPane().add( tfUser, new GridBagConstraints( 0 , ++innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 15), 0, 0));
        
        pfPassword = new LimitedLengthPasswordField(128);
        pfPassword.putClientProperty("help_page", "backupCC.html#password");
        pfPassword.setColumns(32);
        uploadPanel.getContentPane().add( pfPassword, new GridBagConstraints( 1 , innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        
     // Directory    
        uploadPanel.getContentPane().add(new JLabel(resource.getString("lbl_directory")), new GridBagConstraints( 0 , ++innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));  
        // A plain text field with no built-in cap; its length is enforced only by the 255
        // restriction when the OK validator runs.
        tfDirectory = new JTextField();
        this.tfDirectory.putClientProperty("help_page", "backupCC.html#directory");
        lengthRestrictions.add(new LenghtRestriction(tfDirectory, 255, resource.getString("hdr_backup_directory_path_too_long")));
        tfDirectory.setColumns( 32 );
        uploadPanel.getContentPane().add( tfDirectory , new GridBagConstraints( 0 , ++innerRow , 2, 1, 1, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 100), 0, 0));
        
        // Placed in column 3 of the directory row, beside the directory field.
        btnResetToDefault = new JButton(new ResetToDefaultAction());
        btnResetToDefault.putClientProperty( "help_page", "backupCC.html#resetToDefaultButton" );
        btnResetToDefault.putClientProperty("OK_BUTTON", Boolean.TRUE);
        btnResetToDefault.putClientProperty( "GUI_MANAGED_STATE_COMPONENTS", "" );
        uploadPanel.getContentPane().add( btnResetToDefault, new GridBagConstraints( 3 , innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(8, 2, 2, 2), 0, 0));
     // Filename    
        uploadPanel.getContentPane().add(new JLabel(resource.getString("lbl_filename")), new GridBagConstraints( 0 , ++innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        // No length restriction; the trimmed name is sent only when upload is checked (see
        // getCustomFileName), and save-as-default always stores it as empty.
        tfFileName = new JTextField();
        tfFileName.setColumns( 32 );
        uploadPanel.getContentPane().add( tfFileName , new GridBagConstraints( 0 , ++innerRow , 2, 1, 1, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        
        // Placed in column 3 of the filename row.
        btnSaveAsDefault = new JButton(new SaveAsDefaultAction());
        
        btnSaveAsDefault.putClientProperty( "help_page", "backupCC.html#saveAsDefaultButton" );
        btnSaveAsDefault.putClientProperty("OK_BUTTON", Boolean.TRUE);
        btnSaveAsDefault.putClientProperty( "GUI_MANAGED_STATE_COMPONENTS", "" );
        uploadPanel.getContentPane().add( btnSaveAsDefault, new GridBagConstraints( 3 , innerRow , 1, 1, 0.0, 0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(8, 2, 2, 2), 0, 0));
        
       add( uploadPanel, new GridBagConstraints(0, ++row, 2, 1, 1, 0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(2, 4, 4, 4), 0, 0));
        
        // Action buttons.
        backupAction = new BackupCCHeavyAction();
        // The same BackupCCHeavyAction instance serves as the OK button's action and as its
        // Validator.
        btnBackup = new JButton( backupAction );
        btnBackup.putClientProperty( "help_page", "backupCC.html#okButton" );
        btnBackup.putClientProperty( "GUI_MANAGED_STATE_COMPONENTS", "" );
        // Cancel only resets the form locally through setInitialState and makes no server call.
        btnCancel = new JButton(new ClearAction(resource.getString("btn_cancel")));
        btnCancel.putClientProperty( "help_page", "backupCC.html#cancelButton" );
        JPanel pnlButtons = GUIUtils.constructButtonsPane( new Object[]{btnBackup,btnCancel}, false );
        
        // weighty 1.0 gives this last row all the extra vertical space, so the SOUTHEAST anchor
        // keeps the buttons in the bottom-right corner.
        add( pnlButtons, new GridBagConstraints( 0, ++row, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));
    }
    
    public String getTitle()
    {
        return resource.getString("main_backup_command_center");
    }
    
    
    public int getColumnsCount()
    {
        return 2;
    }
    
    /**
     * Reloads the pane on every show: checks the backup quota, applies stored remote defaults,
     * disables the upload section and enables OK only when the server allows another backup. It
     * also decides through shouldShowPanel whether the pane stays visible, and always returns
     * null.
     */
    @Override
    protected Object execute()
    {   
        String host = "";
        String port = FTP_DEFAULT_PORT;
        String user = "";
        String directory = "";
        String filename ="";
        String password = "";
                
        currentVersion = ctx.getServerVersion();
       
        result = access.getSystemAccess().canAddNewCCBackup();
        
        // This early return leaves shouldShowPanel and every widget untouched.
        if ( ( result instanceof String ) && result.toString().equals( "CMD_DISCONNECTED_STRING" ) ) { 
            return null; 
        }
        
        Map defaultBackupSettings = null;
        if ( ( !(result instanceof String ) ) || !result.toString().equals( "CMD_DISCONNECTED_STRING" ) ) {
            defaultBackupSettings = access.getUserAccess().getDefaultBackupSettings();
        }
        // Each missing key keeps its fallback. For example, a map holding only remote_backup_port
        // "2222" gives port "2222" and empty host, user, directory, filename and password. When
        // the map is null, the protocol and transfer buttons are not set here at all.
        if (defaultBackupSettings != null){
        	String tmp = (String)defaultBackupSettings.get("remote_backup_host");
        	if (tmp != null){
        		host = tmp;
        	}
        	tmp = (String)defaultBackupSettings.get("remote_backup_port");
        	if (tmp != null){
        		port = tmp;
        	}
        	tmp = (String)defaultBackupSettings.get("remote_backup_username");
        	if (tmp != null){
        		user = tmp;
        	}
        	tmp = (String)defaultBackupSettings.get("remote_backup_directory");
        	if (tmp != null){
        		directory = tmp;
        	}
        	tmp = (String)defaultBackupSettings.get("remote_backup_filename");
        	if (tmp != null){
        		filename = tmp;
        	}
        	tmp = (String)defaultBackupSettings.get("remote_backup_password");
        	if (tmp != null){
        		password = tmp;
        	}
        	
        	// "sftp" selects SFTP; "ftp", any other string (including the "" that reset stores) or
        	// a missing value selects FTP.
        	tmp = (String)defaultBackupSettings.get("remote_backup_protocol");
        	if (tmp != null){
        		if (tmp.equals(FTP)){
        			btnFtp.setSelected(true);
        		}else if (tmp.equals(SFTP)){
        			btnSftp.setSelected(true);
        		}else{
        			btnFtp.setSelected(true);
        		}
        	}
        	else{
        		btnFtp.setSelected(true);
        	}
        	
        	// Only the exact string "passive" selects passive; null, "" or "active" select active,
        	// and the constant-first equals keeps null safe.
        	tmp = (String)defaultBackupSettings.get("remote_backup_transfer_mode");
        	boolean passive = "passive".equals(tmp);
        	btnPassive.setSelected(passive);
        	btnActive.setSelected(!passive);
        	
        }
        // setSelected on the upload checkbox does not fire its ActionListener, so the remote
        // controls are disabled explicitly here instead of through setRemoteBackupOptions.
        btnFtp.setEnabled(false);
        btnSftp.setEnabled(false);        
        btnPassive.setEnabled(false);
        btnActive.setEnabled(false);
        
        chkUpload.setSelected(false);
        tfHost.setEnabled(false);
        tfHost.setText(host);
        tfPort.setEnabled(false);
        tfPort.setText(port);
        tfDirectory.setEnabled(false);
        tfDirectory.setText(directory);
        tfFileName.setEnabled(false);
        tfFileName.setText(filename);
        tfUser.setEnabled(false);
        tfUser.setText(user);
        pfPassword.setEnabled(false);
        pfPassword.setText(password);
        
        boolean setEnabled = false;
        // doClick fires the type listener, which setSelected alone would not, so the items reset
        // to Standard and are disabled. When the quota is reached, the pane is still shown but OK
        // is disabled and name and description are read-only.
        if ( result instanceof Boolean ) {
            setEnabled = ((Boolean)result).booleanValue();
            btnBackup.setEnabled( setEnabled );
            btnStandard.setSelected(true);
            btnStandard.doClick();

            if ( !setEnabled ) {
                JOptionPane.showMessageDialog(ctx.getOptionComponent(), resource.getString( "msg_backups_maximum_reached" ), resource.getString( "msg_info" ), JOptionPane.INFORMATION_MESSAGE);
            }
            tfName.setText("");
            tfName.setEditable( setEnabled );
            taDescription.setText("");
            taDescription.setEditable( setEnabled );
            shouldShowPanel = true;
        }
        else {
            // Any result that is neither a Boolean nor the disconnected string shows an error
            // dialog and hides the pane.
            if ( ( result instanceof String ) && result.toString().equals( "CMD_DISCONNECTED_STRING" ) ) {
                shouldShowPanel = false;
                return null;
            }

            JOptionPane.showMessageDialog(ctx.getOptionComponent(),  resource.getString( "msg_backups_error" ),  resource.getString( "msg_error" ), JOptionPane.ERROR_MESSAGE);
            shouldShowPanel = false;
        }
        
        return null;
    }
    
    
    
    /**
     * Calls saveState only after the inherited post-processing, so the snapshot contains the
     * values that execute loaded.
     */
    protected void postExecute( final Object obj )
    {
        super.postExecute( obj );
        stateController.saveState();
    }
    
    @Override
    protected String getStatusMessage()
    {
        return resource.getString( "stm_load_pane" );
    }
    
    public void actionPerformed(final ActionEvent ae )
	{
    	ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ae.getActionCommand();
		ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

    /**
     * Called only with false in this class, from the backup type listener.
     */
    private void backupOptionsSetEnabled( boolean enabled ){
        chkData.setEnabled( enabled );
        chkCcFirmware.setEnabled( enabled );
        chkApplications.setEnabled( enabled );
        chkLicenses.setEnabled( enabled );
        chkFirmware.setEnabled( enabled );
        chkLogs.setEnabled( enabled );
        
    }
    
    private void backupOptionsSetSelected( boolean selected ){
        chkData.setSelected( selected );
        chkCcFirmware.setSelected( selected );
        chkApplications.setSelected( selected );
        chkLicenses.setSelected( selected );
        chkFirmware.setSelected( selected );
        chkLogs.setSelected( selected );        
    }
    /**
     * Drives the OK button: validate returns the first error message or null, and execute runs the
     * backup on the server.
     */
    private class BackupCCHeavyAction extends CCProgressAction implements Validator
    {
        /**
         * Set by each failing check and exposed through shouldDisplayMessage. The
         * length-restriction branch does not set it, so there it keeps the value from the previous
         * validation.
         */
        private boolean showMessage = true;
        
        public BackupCCHeavyAction() { super( BackupCCPane.this.ctx , resource.getString( "btn_ok" )); }
        
        @Override
        protected String getStatusMessage()
        {
            return resource.getString( "stm_backup_command_center" );
        }
        
        /**
         * Returns a Boolean wrapping the server's success flag and reports success in the
         * execution log and the status pane.
         */
        @Override
        protected Object execute()
        {		
            // Argument order matters: the item flags go as data, cc firmware, logs, firmware,
            // applications, licenses, which differs from the on-screen order. The upload URL and
            // file name are "" when upload is unchecked.
            final boolean succ = access.getSystemAccess().backupCommandCenter(currentVersion, tfName.getText(), taDescription.getText() , chkData.isSelected(), chkCcFirmware.isSelected(), chkLogs.isSelected(), chkFirmware.isSelected(), chkApplications.isSelected(), chkLicenses.isSelected(), getUploadURL(), getCustomFileName(),
            		btnPassive.isSelected());
            //if backup is executed, show status message
            if ( succ ) {
                ctx.getLog().logExec( "logx_backup_cc" ) ;
                ctx.getStatusPane().setStatus( resource.getString( "ssm_backup_command_center" ), "" );
                ctx.getStatusPane().showPane();
            }
            return new Boolean( succ );
        }

        /**
         * Returns the trimmed file name only when upload is checked and the name is not blank;
         * otherwise "". For example, " nightly.tgz " with upload checked gives "nightly.tgz".
         */
        private String getCustomFileName() {
            String fileName = "";
            
            // Only set the filename for a remote backup with a custom filename
            if (tfFileName.getText() == null || tfFileName.getText().trim().equals("")) {
                // There is no filename
            } else if (!chkUpload.isSelected()) {
                // There's a filename but there's no remote backup
            } else if (!tfFileName.getText().trim().equals("")){
                // There's a filename and a remote backup
                fileName = tfFileName.getText().trim();
            }
            
            return fileName;
        }

        /**
         * Checks run in a fixed order, and the first failure wins: items, host, port, name, then
         * lengths. So an invalid host is reported before an empty name. Refreshing the character
         * counter is a side effect of every call.
         */
        public String validate()
        {
            charCounter = MAX_CHARS - taDescription.getText().length();
            
            lblCharCounter.setText(resource.getString("lbl_motd_remaining_chars") + " " + (new Integer(charCounter)).toString());
            
            if( !chkApplications.isSelected() && !chkCcFirmware.isSelected() &&
                    !chkData.isSelected() && !chkFirmware.isSelected() &&
                    !chkLogs.isSelected() && !chkLicenses.isSelected() ) {
                showMessage = true;
                return resource.getString( "msg_backup_select_items" );
            } 
            
            // An empty host and an invalid host both give the same message, and both suppress
            // display through showMessage false.
            if ( chkUpload.isSelected() && 
                    ValidationUtils.checkEmptyString(tfHost.getText()) ) {
                showMessage = false;
                return resource.getString( "msg_backup_invalid_ip_host" );
            }
            
            if ( chkUpload.isSelected() &&
                    !ValidationUtils.checkEmptyString(tfHost.getText()) &&
                    !ValidationUtils.validateAddress(tfHost.getText(), true)) {
                showMessage = false;
                return resource.getString( "msg_backup_invalid_ip_host" );
            }
            
            // An empty port is rejected only when validatePort also rejects it, with showMessage
            // false; a non-empty invalid port gives the same text with showMessage true.
            if ( chkUpload.isSelected() &&
                    ValidationUtils.checkEmptyString(tfPort.getText()) &&
                    !ValidationUtils.validatePort(tfPort.getText())) {
                showMessage = false;
                return resource.getString( "msg_backup_enter_port" );
            }
            if ( chkUpload.isSelected() &&
                    !ValidationUtils.checkEmptyString(tfPort.getText()) &&
                    !ValidationUtils.validatePort(tfPort.getText())) {
                showMessage = true;
                return resource.getString( "msg_backup_enter_port" );
            }
            
            // The name is required whether or not upload is checked.
            if ( ValidationUtils.checkEmptyString(tfName.getText()) ) {
                showMessage = false;
                return resource.getString( "msg_backup_enter_name" );
            }
            
            // The comparison is strict, so a value of exactly maxSize characters passes: a
            // 64-character name is accepted and 65 is rejected.
            for ( int i=0; i<lengthRestrictions.size(); i++ ) {
                final LenghtRestriction restriction = (LenghtRestriction)lengthRestrictions.get(i);
                if ( restriction.maxSize < restriction.field.getText().length() ) {
                    return restriction.errorMessage;
                }
            }            
            
            // null means that every check passed.
            return null;
        }
        public boolean shouldDisplayMessage() {
            return showMessage;
        }
        
    }
    
    @Override
	public String getInvitationMessage()
	{
		return resource.getString("fld_backup_message");
	}
    
    
    /**
     * Pairs a field with its maximum length and the message that the OK validator returns when the
     * field's text is longer.
     */
    public static class LenghtRestriction extends ArrayList
    {
    	public JTextField field; 
    	public int maxSize;
    	public String errorMessage;
    	
    	public LenghtRestriction( final JTextField field , final int maxSize , final String errorMessage )
    	{
    		this.field = field;
    		this.maxSize = maxSize;
    		this.errorMessage = errorMessage;
    	}
    }
    
    /**
     * Stores the current remote fields as the user's defaults on the server; execute reads them
     * back on the next show.
     */
    private class SaveAsDefaultAction extends CCProgressAction implements Validator {
        
        private static final long serialVersionUID = 1L;

        private boolean showMessage = false;
        
        public SaveAsDefaultAction() { super( BackupCCPane.this.ctx , resource.getString( "btn_save_as_default" )); }
        
        protected Object execute()
        {
            // Read before anything else runs. When the button did not own focus, the pane is
            // hidden after a successful save.
            boolean isBtnSaveAsDefaultPressed = btnSaveAsDefault.isFocusOwner();
            final boolean succ;
            // first let's ensure that all values satisfy validation rules
            validatorController.setErrorIcon( false );
            // performValidation runs here, but execute goes on to build and send the map without
            // looking at its outcome.
            validatorController.performValidation();
            
            final Map defaultSettings = new HashMap();
            // The host is stored in the form returned by IPv6Utils.uncompress.
            defaultSettings.put("remote_backup_host", IPv6Utils.uncompress(tfHost.getText()));
            defaultSettings.put("remote_backup_port", tfPort.getText());
            defaultSettings.put("remote_backup_username", tfUser.getText());
            defaultSettings.put("remote_backup_directory", tfDirectory.getText());
            // The file name is always stored as empty, so a custom name is never part of the
            // defaults.
            defaultSettings.put("remote_backup_filename", "");
            defaultSettings.put("remote_backup_password", new String(pfPassword.getPassword()));
            // With neither protocol button selected, this stores "sftp"; with neither transfer
            // button selected, the next line stores "passive".
            defaultSettings.put("remote_backup_protocol", btnFtp.isSelected() ? FTP : SFTP);
            defaultSettings.put("remote_backup_transfer_mode", btnActive.isSelected() ? "active" : "passive");
            
            // On success the state is snapshotted and a confirmation shown; on failure nothing
            // else happens and Boolean false is returned.
            succ = access.getUserAccess().setDefaultBackupSettings(defaultSettings);
            if (succ) {
                stateController.saveState();
                JOptionPane.showMessageDialog(BackupCCPane.this, resource
                        .getString("msg_default_backup_settings_update_successful"), resource
                        .getString("msg_info"), JOptionPane.INFORMATION_MESSAGE);
                if(!isBtnSaveAsDefaultPressed){
                    hidePane();
                }
            }
            return new Boolean(succ);        
        }

        protected String getStatusMessage() 
        {
            return resource.getString( "msg_default_backup_settings_update_successful" );
        }
        
        public boolean shouldDisplayMessage() {
            return showMessage;
        }

        /**
         * With upload unchecked it returns "" rather than null, with showMessage false. With
         * upload checked, host and port must both be non-empty and valid, and each failure leaves
         * showMessage true.
         */
        public String validate()
        {
            if ( chkUpload.isSelected() ) {
                showMessage = true;
                if ( ValidationUtils.checkEmptyString(tfHost.getText()) ) {
                    return resource.getString( "msg_backup_invalid_ip_host" );
                }
                if ( !ValidationUtils.checkEmptyString(tfHost.getText()) &&
                        !ValidationUtils.validateAddress(tfHost.getText(), true)) {
                    return resource.getString( "msg_backup_invalid_ip_host" );
                }
                
                if ( ValidationUtils.checkEmptyString(tfPort.getText()) ) {
                    return resource.getString( "msg_backup_enter_port" );
                }
                if ( !ValidationUtils.validatePort(tfPort.getText()) ) {
                    return resource.getString( "msg_backup_enter_port" );
                }
                showMessage = false;
            }
            else {
                showMessage = false;
                return "";
            }
            return null;
        }
    }
    
    /**
     * Clears the stored defaults on the server and, only if that succeeds, clears the matching
     * fields on screen.
     */
    private class ResetToDefaultAction  extends CCProgressAction implements Validator {
        
        private static final long serialVersionUID = 1L;
        
        private boolean showMessage = false;
        
        public ResetToDefaultAction() { super( BackupCCPane.this.ctx , resource.getString( "btn_reset_to_default" )); }
        
        protected Object execute()
        {
            boolean isBtnResetToDefaultPressed = btnResetToDefault.isFocusOwner();
            
            final boolean succ;
            // Every key is blanked except the port, which becomes "21". execute reads the ""
            // protocol and transfer mode back as FTP and active, which matches what this action
            // selects on screen.
            final Map defaultSettings = new HashMap();
            defaultSettings.put("remote_backup_host", "");
            defaultSettings.put("remote_backup_port", FTP_DEFAULT_PORT);
            defaultSettings.put("remote_backup_username", "");
            defaultSettings.put("remote_backup_directory", "");
            defaultSettings.put("remote_backup_filename", "");
            defaultSettings.put("remote_backup_password", "");
            defaultSettings.put("remote_backup_protocol", "");
            defaultSettings.put("remote_backup_transfer_mode", "");
            
            succ = access.getUserAccess().setDefaultBackupSettings(defaultSettings);
            // The upload checkbox and the enabled state of the controls are left as they are; only
            // the values change.
            if (succ) {
                
                tfHost.setText("");
                tfDirectory.setText("");
                tfFileName.setText("");
                tfUser.setText("");
                pfPassword.setText("");
                btnFtp.setSelected(true);
                btnActive.setSelected(true);
                tfPort.setText(FTP_DEFAULT_PORT);
                
                stateController.saveState();
                JOptionPane.showMessageDialog(BackupCCPane.this, resource
                        .getString("msg_default_backup_settings_update_successful"), resource
                        .getString("msg_info"), JOptionPane.INFORMATION_MESSAGE);
                
                if(!isBtnResetToDefaultPressed){
                    hidePane();
                }
            }
            return new Boolean(succ);        
        }

        protected String getStatusMessage() 
        {
            return resource.getString( "msg_default_backup_settings_update_successful" );
        }
        
        public boolean shouldDisplayMessage() {
            return showMessage;
        }

        /**
         * Same rules as the save-as-default validator: "" when upload is unchecked, otherwise host
         * and port must be present and valid.
         */
        public String validate()
        {
            if ( chkUpload.isSelected() ) {
                showMessage = true;
                if ( ValidationUtils.checkEmptyString(tfHost.getText()) ) {
                    return resource.getString( "msg_backup_invalid_ip_host" );
                }
                if ( !ValidationUtils.checkEmptyString(tfHost.getText()) &&
                        !ValidationUtils.validateAddress(tfHost.getText(), true)) {
                    return resource.getString( "msg_backup_invalid_ip_host" );
                }
                
                if ( ValidationUtils.checkEmptyString(tfPort.getText()) ) {
                    return resource.getString( "msg_backup_enter_port" );
                }
                if ( !ValidationUtils.validatePort(tfPort.getText()) ) {
                    return resource.getString( "msg_backup_enter_port" );
                }
                showMessage = false;
            }
            else {
                showMessage = false;
                return "";
            }
            return null;
        }
    }
    
    private class BrowseAction extends CCProgressAction 
    {
        
        private static final long serialVersionUID = 1L;

        public BrowseAction() { super( BackupCCPane.this.ctx , resource.getString("btn_browse") ); }

        protected String getStatusMessage() { return null; }
        
        protected Object execute()
        {
            File selectedFile = selectFile ( tfDirectory.getText() );
            if ( selectedFile != null ) {
             	tfDirectory.setText( selectedFile.getAbsolutePath() );
            }
            return null;
        }
        
    }
    
    private File selectFile( String initialFile)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        if ( initialFile != null ) {
            chooser.setSelectedFile( new File(initialFile) );
        }
        int state = chooser.showOpenDialog( ctx.getOptionComponent() );

        if (state != JFileChooser.APPROVE_OPTION) return null;

        return chooser.getSelectedFile();
    }

    private String getUploadURL()
    {   
        String uploadURL = "";
        if( chkUpload.isSelected() ) {
        	
        	// getSelection() returns null when no protocol button is selected, so a protocol must
        	// be chosen before this runs.
        	String protocol = protocolsGroup.getSelection().getActionCommand();
        	
            // URLEncoder form-encodes user and password, so reserved characters such as '@' and
            // ':' cannot split the authority part; a space becomes '+'.
            String userNameEncoded = URLEncoder.encode(tfUser.getText());
            String passwordEncoded = URLEncoder.encode(new String(pfPassword.getPassword()));
            // Percent signs, spaces, '#' and '?' in the directory are escaped, so that the whole of
            // it stays the URL path; other characters go into it as typed.
            String directoryName = tfDirectory.getText().replace( "%", "%25" )
                    .replace( " ", "%20" ).replace( "#", "%23" ).replace( "?", "%3F" );
                        
            // IPv6 hosts go inside square brackets, as URL syntax requires, so that their colons
            // are not read as the port separator.
            if (ValidationUtils.isIpv6Address(tfHost.getText())){
            	uploadURL = protocol + "://" + userNameEncoded + ":" + passwordEncoded + "@[" + IPv6Utils.uncompress(tfHost.getText()) + "]";
            }else{
            	uploadURL = protocol + "://" + userNameEncoded + ":" + passwordEncoded + "@" + tfHost.getText();
            }
            
            // The port is added only when it is not blank, trimmed, so an empty port leaves the
            // URL without one.
            if (!tfPort.getText().trim().equals("")){
            	uploadURL +=  ":" + tfPort.getText().trim();	
            }
            // Adds a slash when the directory lacks a leading one, so an empty directory yields a
            // URL ending in "/".
            if(!directoryName.startsWith("/"))
            	uploadURL += "/";
            
            uploadURL += directoryName;
        }
        
        return uploadURL;
    }
    
    /**
     * Cancel action: restores the form's initial values without contacting the server.
     */
    private class ClearAction extends AbstractAction {

        private static final long serialVersionUID = -5375574259022376676L;

        public ClearAction (String name) {
            super(name);
        }
        
        public void actionPerformed(ActionEvent e) {
            setInitialState();
        }
    }
    
    /**
     * Puts the form back to a fresh Standard backup with upload off. The port text is not cleared,
     * so a filled port stays as it is.
     */
    private void setInitialState() {

        tfName.setText("");
        taDescription.setText("");
        // setSelected does not fire the type listener, so the Standard item set is applied by hand
        // below.
        btnStandard.setSelected(true);
        chkData.setSelected(true);
        chkCcFirmware.setSelected(false);
        chkApplications.setSelected(false);
        chkLicenses.setSelected(false);
        chkFirmware.setSelected(false);
        chkLogs.setSelected(false);
        chkUpload.setSelected(false);
        // Runs with upload already unchecked, so every remote control ends up disabled even though
        // FTP and active are selected only afterwards.
        setRemoteBackupOptions();
        tfHost.setText("");
        tfDirectory.setText("");
        tfFileName.setText("");
        tfUser.setText("");
        pfPassword.setText("");
        btnFtp.setSelected(true);
        btnActive.setSelected(true);
    }
    
    /**
     * Syncs the remote controls with the upload checkbox: the transfer mode is enabled only for
     * FTP, the labels gain their required texts, and an empty port gets the protocol default.
     */
    private void setRemoteBackupOptions() {
        // Read before any change, so that the check below sees only what was pending before this
        // call.
        boolean isChangeInFtpConfigurationPanel = stateController.isSaveRequired();
        tfHost.setEnabled( chkUpload.isSelected() );
        tfPort.setEnabled( chkUpload.isSelected() );
        tfDirectory.setEnabled( chkUpload.isSelected() );
        tfFileName.setEnabled( chkUpload.isSelected() );
        tfUser.setEnabled( chkUpload.isSelected() );
        pfPassword.setEnabled( chkUpload.isSelected() );
        btnFtp.setEnabled( chkUpload.isSelected() );
        btnSftp.setEnabled( chkUpload.isSelected() );
        
        btnPassive.setEnabled( chkUpload.isSelected() && btnFtp.isSelected() );
        btnActive.setEnabled( chkUpload.isSelected() && btnFtp.isSelected() );        
        
        
        if (chkUpload.isSelected()) {
            lblIpAddress.setText(resource.getString("fld_interface_pane_ip_address_required"));
            lblPortName.setText(resource.getString("lbl_port_leave_empty_required"));
        } 
        else {
            lblIpAddress.setText(resource.getString("fld_interface_pane_ip_address"));
            lblPortName.setText(resource.getString("lbl_port_leave_empty"));
        }
        // An empty port becomes "21" under FTP or "22" under SFTP; a port that is already filled
        // is kept.
        if ( btnFtp.isSelected() && ValidationUtils.checkEmptyString(tfPort.getText()) ) {
            tfPort.setText(FTP_DEFAULT_PORT);
        } 
        else if ( btnSftp.isSelected() && ValidationUtils.checkEmptyString(tfPort.getText()) ) {
            tfPort.setText(SFTP_DEFAULT_PORT);
        }
        // When no save was pending on entry, the new state is saved right away; otherwise the
        // pending state is left alone.
        if (!isChangeInFtpConfigurationPanel) {
            stateController.saveState();
        }
    }


    
}
