/*
 * Lets an administrator view and change the client certificate authentication settings and manage
 * the list of trusted CA certificates. showPane checks permissions, reads the setting keys from
 * the configuration service into the old* fields, and setToOldSettings copies those fields into
 * the widgets and records them as the saved state. The enable checkboxes switch their dependent
 * widgets on and off through updateCertAuthComponents and updateOCSPComponents. The CA table reads
 * lstCAList through ClientCertCAModel; the Add, Show and Delete actions call the security service
 * and reload that list. The Update action writes every setting back, may offer a restart, and
 * refreshes the old* fields and saved state on success.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.common.result.SuccessCommandResult;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAEntry;
import com.cydavik.cc.bl.objects.dto.security.CertAuthCAList;
import com.cydavik.cc.bl.reports.messagecodes.MessageCode;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseInTabbedPane;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.BTextField;
import com.cydavik.cc.ui.utils.component.CCTable;
import com.cydavik.cc.ui.utils.renderers.DateTableCellRenderer;
import com.cydavik.cc.ui.utils.validation.DisableCustomValidator;
import com.cydavik.cc.ui.utils.validation.StateController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ClientCertAuthPane extends BaseInTabbedPane implements ActionListener{
    private static final long serialVersionUID = 12L;
    
    // system configuration settings keys
    public static final String CERTAUTH_ENABLE = "CERTAUTH_ENABLE";
    public static final String CERTAUTH_FORCE = "CERTAUTH_FORCE";
    public static final String CERTAUTH_REQUIRE_EKU = "CERTAUTH_REQUIRE_EKU";

    /**
     * The stored value is one of the ATTR_* strings, because the Update action saves the selected
     * combo item as text.
     */
    public static final String CERTAUTH_ATTRIBUTE_MAP = "CERTAUTH_ATTRIBUTE_MAP";

    public static final String CERTAUTH_OCSP_ENABLE = "CERTAUTH_OCSP_ENABLE"; 
    public static final String CERTAUTH_OCSP_URL = "CERTAUTH_OCSP_URL"; 
    public static final String CERTAUTH_OCSP_OVERRIDE = "CERTAUTH_OCSP_OVERRIDE"; 
    /**
     * The stored value is OCSP_SCOPE_LEAF or OCSP_SCOPE_FULL, whichever item is selected in
     * cmbOCSPScope when Update runs.
     */
    public static final String CERTAUTH_OCSP_SCOPE = "CERTAUTH_OCSP_SCOPE"; 
    public static final String CERTAUTH_OCSP_ALLOW_UNKNOWN = "CERTAUTH_OCSP_ALLOW_UNKNOWN"; 
    public static final String CERTAUTH_OCSP_NONCE = "CERTAUTH_OCSP_NONCE";
    public static final String CERTAUTH_OCSP_VERIFY = "CERTAUTH_OCSP_VERIFY"; 
        
    // old values
    private boolean oldEnable;
    private boolean oldForce;
    private boolean oldRequireEKU;
    
    /**
     * The old* fields hold the values loaded by showPane or last saved successfully. The Update
     * action compares oldEnable and oldForce with the checkboxes to decide whether a restart is
     * needed, and setToOldSettings copies every old* field back into its widget.
     */
    private String oldAttributeMap;
    private boolean oldOCSPEnable;
    private String oldOCSPURL;
    private boolean oldOCSPOverride;
    private String oldOCSPScope;
    private boolean oldOCSPAllowUnknown;
    private boolean oldOCSPNonce;
    private boolean oldOCSPVerify;
    /**
     * Cleared in initComponents and set after each successful CA add or delete;
     * getInvitationMessage uses it to choose its text.
     */
    private boolean didCertAction;
    
    // Buttons
    private JButton btnUpdate;
    private JButton btnAddCert;
    private JButton btnRemoveCert;
    
    // Components
    
    private JCheckBox chkEnable;
    private JCheckBox chkForce;
    private JLabel lblForceWarning;
    private JCheckBox chkRequireEKU;
    private JLabel lblAttributeMap;
    /**
     * Filled with the ATTR_* strings by setToOldSettings, not here, so each reload starts from a
     * fresh item list.
     */
    private JComboBox cmbAttributeMap;
    private JCheckBox chkOCSPEnable;
    private JLabel lblOCSPURL;
    private JTextField txtOCSPURL;
    private JCheckBox chkOCSPOverride;
    private JLabel lblOCSPScope;
    private JComboBox cmbOCSPScope;
    private JCheckBox chkOCSPAllowUnknown;
    private JCheckBox chkOCSPNonce;
    private JCheckBox chkOCSPVerify;
    
    // strings -- NOT FOR LOCALIZATION
    private static final String OCSP_SCOPE_LEAF = "Leaf";
    private static final String OCSP_SCOPE_FULL = "Full";

    /**
     * These strings are both the combo items and the exact values written to
     * CERTAUTH_ATTRIBUTE_MAP, so changing one changes what is stored.
     */
    private static final String ATTR_CN = "Common Name";
    private static final String ATTR_EMAIL = "emailAddress";
    private static final String ATTR_OTHERNAME = "Other Name";
    private static final String ATTR_DNSNAME = "DNS Name";
    private static final String ATTR_SANEMAIL = "SAN Email";
    private static final String ATTR_URI = "URI";
    private static final String ATTR_UID = "UID";

    private static final String CMD_CERTAUTH_ENABLE = "CMD_CERTAUTH_ENABLE";
    private static final String CMD_CERTAUTH_OCSP_ENABLE = "CMD_CERTAUTH_OCSP_ENABLE";
    
    // CA list
    private ArrayList lstCAList; // of CertAuthCAEntry
    private ClientCertCAModel tblCAListModel;
    private JTable tblCAList;
    private JScrollPane jspTblCAList;
    
    private JButton btnShowCA;
    private JButton btnAddCA;
    private JButton btnDelCA;
    
    private static final String CMD_CERTAUTH_SHOW = "CMD_CERTAUTH_SHOW";
    private static final String CMD_CERTAUTH_ADD = "CMD_CERTAUTH_ADD";
    private static final String CMD_CERTAUTH_DEL = "CMD_CERTAUTH_DEL";
    
    /**
     * A single chooser is kept for the pane, so later Add dialogs open in the folder used last
     * time.
     */
    private JFileChooser fileChooser;
    
    /**
     * Kept as a field because the OK_APPLY_BUTTON state controller built in initComponents calls
     * its validate method.
     */
    private ClientCertAuthHeavyAction certAction;

    /** State controller. */
    private StateController stateController;

    /**
     * The pane's StateController is created here, before any widgets exist; it records a snapshot
     * only when setToOldSettings calls saveState.
     */
    public ClientCertAuthPane(CCContext ctx, CCPane parent) {
        super(ctx, parent);
        stateController = new StateController(this, ctx);
    }

    /**
     * Builds every widget and must run before showPane, which fills them. It also resets
     * didCertAction, so the invitation message returns to its first text each time the pane is
     * built.
     */
    public void initComponents() {
        
        didCertAction = false;
        
        // main panel
        JPanel pnlMain = new JPanel();
        pnlMain.setLayout(new GridBagLayout());
        
        JScrollPane jspMain = new JScrollPane(pnlMain);

        // settings panel
        JPanel pnlSettings = new JPanel();
        pnlSettings.setLayout(new GridBagLayout());
        pnlSettings.setBorder(new TitledBorder(resource.getString("tlt_cert_auth")));
        
            // enable
        JPanel pnlEnable = new JPanel();
        pnlEnable.setLayout(new GridBagLayout());
        pnlEnable.setBorder(new TitledBorder(resource.getString("tlt_cert_auth_enable")));

        chkEnable = new JCheckBox(resource.getString("chk_cert_auth_enable"));
        GUIUtils.setIcons(ctx, chkEnable); 
        chkEnable.setActionCommand(CMD_CERTAUTH_ENABLE);
        chkEnable.addActionListener(this);
        
        // chkEnable uses a left inset of 4 and the options below it use 16, so the options appear
        // indented beneath the checkbox that enables them.
        pnlEnable.add(chkEnable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        chkForce = new JCheckBox(resource.getString("chk_cert_auth_require"));
        pnlEnable.add(chkForce, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,16,0, 40), 0, 0));
        
        // The warning label stays visible and enabled; updateCertAuthComponents does not change
        // it.
        lblForceWarning = new JLabel(resource.getString("lbl_cert_auth_warning"));
        lblForceWarning.setForeground(Color.RED);
        pnlEnable.add(lblForceWarning, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,16,0, 40), 0, 0));

            // client cert
        JPanel pnlClientCert = new JPanel();
        pnlClientCert.setLayout(new GridBagLayout());
        pnlClientCert.setBorder(new TitledBorder(resource.getString("tlt_client_cert")));

        chkRequireEKU = new JCheckBox(resource.getString("chk_cert_auth_eku"));
        pnlClientCert.add(chkRequireEKU, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        // Cert Username Map
        JPanel pnlCertMap = new JPanel();
        pnlCertMap.setLayout(new GridBagLayout());
        pnlCertMap.setBorder(new TitledBorder(resource.getString("cmb_cert_auth_username_map")));
        
        cmbAttributeMap = new JComboBox();
        
        pnlCertMap.add(cmbAttributeMap, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));

            // OCSP
        JPanel pnlOCSP = new JPanel();
        pnlOCSP.setLayout(new GridBagLayout());
        pnlOCSP.setBorder(new TitledBorder(resource.getString("tlt_cert_auth_ocsp")));
        
        chkOCSPEnable = new JCheckBox(resource.getString("chk_cert_auth_ocsp_enable"));
        chkOCSPEnable.setActionCommand(CMD_CERTAUTH_OCSP_ENABLE);
        chkOCSPEnable.addActionListener(this);
        
        pnlOCSP.add(chkOCSPEnable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        lblOCSPURL = new JLabel(resource.getString("lbl_cert_auth_ocsp_responder"));
        pnlOCSP.add(lblOCSPURL, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        txtOCSPURL = new BTextField(32);
        // A grid width of 2 lets the 32-column URL field span past the label column.
        pnlOCSP.add(txtOCSPURL, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        chkOCSPOverride = new JCheckBox(resource.getString("chk_cert_auth_ocsp_override"));
        pnlOCSP.add(chkOCSPOverride, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        lblOCSPScope = new JLabel(resource.getString("cmb_cert_auth_ocsp_scope"));
        pnlOCSP.add(lblOCSPScope, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        cmbOCSPScope = new JComboBox();
        pnlOCSP.add(cmbOCSPScope, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        chkOCSPAllowUnknown = new JCheckBox(resource.getString("chk_cert_auth_ocsp_allow_unknown"));
        pnlOCSP.add(chkOCSPAllowUnknown, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        chkOCSPNonce = new JCheckBox(resource.getString("chk_cert_auth_ocsp_nonce"));
        pnlOCSP.add(chkOCSPNonce, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        chkOCSPVerify = new JCheckBox(resource.getString("chk_cert_auth_ocsp_verify"));
        pnlOCSP.add(chkOCSPVerify, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
            // layout settings panel
        pnlSettings.add(pnlEnable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(2,4,0, 40), 0, 0));
        pnlSettings.add(pnlClientCert, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(2,4,0, 40), 0, 0));
        pnlSettings.add(pnlCertMap, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(2,4,0, 40), 0, 0));
        pnlSettings.add(pnlOCSP, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(2,4,0, 40), 0, 0));

        // CA panel
        JPanel pnlCA = new JPanel();
        pnlCA.setLayout(new GridBagLayout());
        pnlCA.setBorder(new TitledBorder(resource.getString("tlt_cert_auth_certs")));
        
        tblCAListModel = new ClientCertCAModel();
        tblCAList = new CCTable(tblCAListModel);
        DateTableCellRenderer dateTableCellRenderer = new DateTableCellRenderer(resource.getString("format_time_reports"));
        // Column 1 is the expiry date, which ClientCertCAModel reports as Date.class, so it is
        // shown in the reports time format.
        tblCAList.getColumnModel().getColumn(1).setCellRenderer(dateTableCellRenderer);
        tblCAList.getSelectionModel().addListSelectionListener(new CATableSelectionListener());
        // Single selection is needed because Show and Delete act on getSelectedRow, which returns
        // one index.
        tblCAList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        jspTblCAList = new JScrollPane(tblCAList);
        jspTblCAList.setPreferredSize(new Dimension(600, 100));
        
        pnlCA.add(jspTblCAList, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        JPanel pnlButton = new JPanel();
        pnlButton.setLayout(new GridBagLayout());
        
        btnAddCA = new JButton(new AddCAAction());
        btnDelCA = new JButton(new DelCAAction());
        btnShowCA = new JButton(new ShowCAAction());
        
        // Show and Delete start disabled and are enabled by CATableSelectionListener only while a
        // row is selected, so their actions never run against an empty selection.
        btnDelCA.setEnabled(false);
        btnShowCA.setEnabled(false);
        
        fileChooser = new JFileChooser();

        pnlButton.add(btnAddCA, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        pnlButton.add(btnShowCA, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        pnlButton.add(btnDelCA, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        pnlCA.add(pnlButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                new Insets(2,4,0, 40), 0, 0));
        
        // layout of main panel
        pnlMain.add(pnlSettings, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2,2,2,2), 0, 0));
        pnlMain.add(pnlCA, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(2,2,2,2), 0, 0));
        // An empty filler panel at grid row 9 with weighty 1.0 takes the spare height, keeping the
        // settings and CA panels at the top of the scroll area.
        pnlMain.add(new JPanel(), new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0, 
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(2,2,2,2), 0, 0));
        
        //Update Button
        certAction = new ClientCertAuthHeavyAction();
        btnUpdate = new JButton(certAction);
        
        btnUpdate.putClientProperty("GUI_MANAGED_STATE_COMPONENTS", "");
        btnUpdate.putClientProperty("GUI_DONOT_SAVE_COMPONENTS_STATE", Boolean.TRUE);
        
        //Creates and assigns OK_APPLY_BUTTON property to the button
        StateController objStateController = new StateController(this, ctx) {
            public boolean isSaveRequired() {
                return ((certAction.validate() == null) && (stateController.isSaveRequired()));
            }
        };
        btnUpdate.putClientProperty("OK_APPLY_BUTTON", objStateController);
        
        // layout of pane
        jspMain.setPreferredSize(new Dimension(100,100));
        // Only the scroll pane gets weighty, so it grows with the window while the Update button
        // stays at its natural size below it, aligned right.
        add(jspMain, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(2,2,2,2), 0, 0));
        
        add(btnUpdate, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, 
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(2,2,2,2), 0, 0));
    }

    /**
     * Returns false without touching the widgets when the user lacks any one of the three
     * permissions. Otherwise it loads every setting in a single getConfiguration call, fills the
     * widgets and the CA table, and returns true.
     */
    public boolean showPane() {
        // has permissions?
        if (!access.getConfigurationAccess().hasPermissionOverMethod("getConfiguration") ||
                !access.getConfigurationAccess().hasPermissionOverMethod("setConfiguration") ||
                !access.getSecurityConfigurationAccess().hasPermissionOverMethod("getCertAuthCAList")) {
            return false;
        }
        
        // load configuration
        List lst = new ArrayList();
        
        lst.add(CERTAUTH_ENABLE);
        lst.add(CERTAUTH_FORCE);
        lst.add(CERTAUTH_REQUIRE_EKU);
        lst.add(CERTAUTH_ATTRIBUTE_MAP);
        lst.add(CERTAUTH_OCSP_ENABLE);
        lst.add(CERTAUTH_OCSP_URL);
        lst.add(CERTAUTH_OCSP_OVERRIDE);
        lst.add(CERTAUTH_OCSP_SCOPE);
        lst.add(CERTAUTH_OCSP_ALLOW_UNKNOWN);
        lst.add(CERTAUTH_OCSP_NONCE);
        lst.add(CERTAUTH_OCSP_VERIFY);

        // Values come back as strings keyed by the same constants that were requested.
        Map config = access.getConfigurationAccess().getConfiguration(lst);
        
        // Boolean.valueOf is true only for "true" in any letter case; a missing key (null) or any
        // other text reads as false.
        this.oldEnable = Boolean.valueOf((String)config.get(CERTAUTH_ENABLE));
        this.oldForce = Boolean.valueOf((String)config.get(CERTAUTH_FORCE));
        this.oldRequireEKU = Boolean.valueOf((String)config.get(CERTAUTH_REQUIRE_EKU));
        this.oldAttributeMap = (String)config.get(CERTAUTH_ATTRIBUTE_MAP);
        this.oldOCSPEnable = Boolean.valueOf((String)config.get(CERTAUTH_OCSP_ENABLE));
        this.oldOCSPURL = (String)config.get(CERTAUTH_OCSP_URL);
        this.oldOCSPOverride = Boolean.valueOf((String)config.get(CERTAUTH_OCSP_OVERRIDE));
        this.oldOCSPScope = (String)config.get(CERTAUTH_OCSP_SCOPE);
        this.oldOCSPAllowUnknown = Boolean.valueOf((String)config.get(CERTAUTH_OCSP_ALLOW_UNKNOWN));
        this.oldOCSPNonce = Boolean.valueOf((String)config.get(CERTAUTH_OCSP_NONCE));
        this.oldOCSPVerify = Boolean.valueOf((String)config.get(CERTAUTH_OCSP_VERIFY));
        
        // set to old settings
        setToOldSettings();
        
        // load CA list
        loadCAList();
        // Column widths are measured only after the rows are loaded, because the sizing reads each
        // cell's rendered width.
        resizeCAListTable();
        
        return true;
    }

    /**
     * Replaces lstCAList with the service's current entries, or null if none come back; the table
     * model reads the field directly, so no rows are copied.
     */
    private void loadCAList() {
        CertAuthCAList caList = ctx.getAccess().getSecurityConfigurationAccess().getCertAuthCAList();
        lstCAList = null;
        if (null != caList) {
            lstCAList = caList.getEntries();
        }
        // The table then drops its rows and selection, on the event thread: an add or delete
        // reloads the list from its action's work, off that thread.
        GUIUtils.onEventThread(tblCAListModel::fireTableDataChanged);
    }

    /**
     * Sets each column's preferred width to its widest rendered cell plus one pixel, at least 20
     * and at most 400. For example, a widest subject of 150 px gives 151, one of 520 px gives 400,
     * and an empty table leaves every column at 20.
     */
    private void resizeCAListTable() {
        // find out about largest column
        TableColumnModel colModel = tblCAList.getColumnModel();
        for (int col=0; col<tblCAList.getColumnCount(); col++ ) {
            int width = 20;
            for (int row=0; row<tblCAList.getRowCount(); row++) {
                TableCellRenderer renderer = tblCAList.getCellRenderer(row, col);
                Component comp = tblCAList.prepareRenderer(renderer, row, col);
                width = Math.max (comp.getPreferredSize().width + 1 , width);
            }
            // limit max size
            if (width > 400) {
                width = 400;
            }
            colModel.getColumn(col).setPreferredWidth(width);
        }
    }

    /**
     * Copies the old* fields into the widgets, refreshes which widgets are enabled, then saves the
     * state controller's snapshot so that isSaveRequired measures later edits against these
     * values. It runs both on showPane and after a failed save.
     */
    private void setToOldSettings() {
        chkEnable.setSelected(oldEnable);
        chkForce.setSelected(oldForce);
        chkRequireEKU.setSelected(oldRequireEKU);
        
        // The items are cleared before being added because this method runs more than once;
        // without it each reload would append a second set.
        cmbAttributeMap.removeAllItems();
        // The prototype value sets the combo width: the "Common Name" text plus four spaces.
        cmbAttributeMap.setPrototypeDisplayValue("    " + ATTR_CN);
        cmbAttributeMap.addItem(ATTR_CN);
        cmbAttributeMap.addItem(ATTR_EMAIL);
        cmbAttributeMap.addItem(ATTR_OTHERNAME);
        cmbAttributeMap.addItem(ATTR_DNSNAME);
        cmbAttributeMap.addItem(ATTR_SANEMAIL);
        cmbAttributeMap.addItem(ATTR_URI);
        cmbAttributeMap.addItem(ATTR_UID);
        // A stored value is selected only if it equals one of the items exactly.
        cmbAttributeMap.setSelectedItem(oldAttributeMap);

        chkOCSPEnable.setSelected(oldOCSPEnable);
        txtOCSPURL.setText(oldOCSPURL);
        chkOCSPOverride.setSelected(oldOCSPOverride);
        
        cmbOCSPScope.removeAllItems();
        cmbOCSPScope.setPrototypeDisplayValue("  " + OCSP_SCOPE_LEAF);
        cmbOCSPScope.addItem(OCSP_SCOPE_LEAF);
        cmbOCSPScope.addItem(OCSP_SCOPE_FULL);
        cmbOCSPScope.setSelectedItem(oldOCSPScope);

        chkOCSPAllowUnknown.setSelected(oldOCSPAllowUnknown);
        chkOCSPNonce.setSelected(oldOCSPNonce);
        chkOCSPVerify.setSelected(oldOCSPVerify);
        
        // update components state
        updateCertAuthComponents();

        // save state
        stateController.saveState();        
        // Validation runs after saveState so that validators see the restored values.
        validatorController.performValidation();
    }

    /**
     * Nothing is released on hide; the widgets and loaded values stay until the next showPane
     * refills them.
     */
    public void hidePane() {
    }

    /* ************************************************************************
     * Event handling
     * ************************************************************************ */

    public void actionPerformed(ActionEvent ae) {
        // The wait cursor is set on the shared option component and reset below once the enable
        // logic has run.
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        String cmd = ae.getActionCommand();
        if (null == cmd) return;

        if (cmd.equals(CMD_CERTAUTH_ENABLE)) {
            updateCertAuthComponents();
        } else if (cmd.equals(CMD_CERTAUTH_OCSP_ENABLE)){
            updateOCSPComponents();
        }

        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Turning off the main checkbox disables every certificate option, including chkOCSPEnable. It
     * does not clear any checkbox, so the values are still saved as they are.
     */
    private void updateCertAuthComponents() {
        boolean enable = chkEnable.isSelected();

        chkForce.setEnabled(enable);
        chkRequireEKU.setEnabled(enable);
        
        cmbAttributeMap.setEnabled(enable);

        chkOCSPEnable.setEnabled(enable);

        // The OCSP details also depend on chkEnable, so they are recomputed whenever the main
        // checkbox changes.
        updateOCSPComponents();
    }

    /**
     * The OCSP details are enabled only when both chkEnable and chkOCSPEnable are selected. If
     * either is cleared, all six details are disabled.
     */
    private void updateOCSPComponents() {
        boolean enable = true;
        if (!chkEnable.isSelected() || !chkOCSPEnable.isSelected()) {
            enable = false;
        }

        txtOCSPURL.setEnabled(enable);

        chkOCSPOverride.setEnabled(enable);
        cmbOCSPScope.setEnabled(enable);
        chkOCSPAllowUnknown.setEnabled(enable);
        chkOCSPNonce.setEnabled(enable);
        chkOCSPVerify.setEnabled(enable);
    }
    
    /**
     * Runs on every selection change, including the one fired when loadCAList refreshes the table,
     * and keeps the Show and Delete buttons enabled only while a row is selected.
     */
    private class CATableSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent  lse) {
            // this value can be out of sync as rows can be added/removed to table model
            int selectedRowIndex = tblCAList.getSelectedRow();
            // Adding needs no selection, so the Add button is always enabled here.
            boolean enableBtnAdd = true;
            boolean enableBtnShow = true;
            boolean enableBtnDelete = true;
            if (selectedRowIndex == -1) {
                // nothing selected
                enableBtnShow = false;
                enableBtnDelete = false;
            } 
            btnAddCA.setEnabled(enableBtnAdd);
            btnShowCA.setEnabled(enableBtnShow);
            btnDelCA.setEnabled(enableBtnDelete);

            validatorController.performValidation();
        }
    }


    /**
     * Reads a user-chosen file as text and sends it to the service as a new CA. An empty file, a
     * file over the size limit or a read error shows a message and adds nothing. A successful add
     * reloads the table and sets didCertAction.
     */
    private class AddCAAction extends CCProgressAction {
        private static final long serialVersionUID = 1L;
        /**
         * Despite the name, the limit counts bytes read, not characters.
         */
        private static final int MAX_CERT_CHARS = 10000;
        
        public AddCAAction() {
            super(ClientCertAuthPane.this.ctx, resource.getString("btn_add_cert_auth_ca"));
        }

        protected Object execute() {
            // Opens the chooser relative to this pane. Cancelling or closing it skips the file
            // handling and returns TRUE.
            int returnVal = fileChooser.showOpenDialog(ClientCertAuthPane.this);
                              
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                String path = fileChooser.getSelectedFile().getAbsolutePath().trim();
                File caFile = new File(path);
                
                BufferedInputStream inputStream = null;
                ByteArrayOutputStream byteBuffer = null;
                
                try {
                    inputStream = new BufferedInputStream(new FileInputStream(caFile));
                    byteBuffer = new ByteArrayOutputStream();
                    int reader = 0;
                    byte[] buffer = new byte[1024];
                    String text = "";
                
                    // The limit is checked after each chunk is read. A 12,000-byte file read in
                    // full 1,024-byte chunks reaches 10,240 bytes on the tenth chunk and is
                    // rejected before the rest is read.
                    while((reader=inputStream.read(buffer)) != -1){
                        byteBuffer.write(buffer,0,reader);
                        if (byteBuffer.size() > MAX_CERT_CHARS) {
                            if(byteBuffer!=null){
                                byteBuffer.close();
                            }
                            if(inputStream!=null){
                                inputStream.close();
                            }
                            GUIUtils.createMessageDialog(resource.getMessage("msg_rsa_file_too_big", new Object[] {new Integer(MAX_CERT_CHARS)}),
                                    JOptionPane.ERROR_MESSAGE, ctx).show();
                            return null;
                        }
                    }
                
                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    // Trimming makes a file of only whitespace count as empty.
                    text = byteBuffer.toString().trim();
                    if(byteBuffer!=null){
                        byteBuffer.close();
                    }
                    if(inputStream!=null){
                        inputStream.close();
                    }
                
                    if (null == text || "".equals(text)) {
                        GUIUtils.createMessageDialog(resource.getString("msg_rsa_file_no_exist"),
                                JOptionPane.ERROR_MESSAGE, ctx).show();
                        // The empty-file case shows its own message and returns TRUE.
                        return Boolean.TRUE; // nothing is done!
                    }
                    
                    // The whole trimmed file text is passed to the service.
                    CommandResult cmdRes = ctx.getAccess().getSecurityConfigurationAccess().addCertAuthCA(text);
                    if (cmdRes instanceof SuccessCommandResult) {
                        // reload & resize
                        loadCAList();
                        resizeCAListTable();
                        // Any result other than SuccessCommandResult returns FALSE, and the list
                        // is left unchanged.
                        didCertAction = true;
                    } else {
                        return Boolean.FALSE;
                    }
                } catch (FileNotFoundException fnfe) {
                    // FileNotFoundException is caught before IOException because it is a subclass;
                    // both paths show a message and fall through to return TRUE.
                    GUIUtils.createMessageDialog(resource.getString("msg_rsa_file_no_exist"),
                            JOptionPane.ERROR_MESSAGE, ctx).show();
                } catch (IOException ioe) {
                    GUIUtils.createMessageDialog(resource.getString("msg_rsa_file_no_read"),
                            JOptionPane.ERROR_MESSAGE, ctx).show();
                }
            }
            return Boolean.TRUE;
        }
        protected String getStatusMessage(){
            return "Adding Certificate";
        }
        
    }
    
    /**
     * Deletes the selected CA by its id. On success it reloads and resizes the table and sets
     * didCertAction; on any other result it returns FALSE and leaves the table as it was.
     */
    private class DelCAAction extends CCProgressAction {
        private static final long serialVersionUID = 1L;
        
        public DelCAAction() {
            super(ClientCertAuthPane.this.ctx, resource.getString("btn_del_cert_auth_ca"));
        }

        protected Object execute() {
            // Needs a selected row. The Delete button is enabled only while one exists.
            CertAuthCAEntry selCA = (CertAuthCAEntry)tblCAListModel.getObjectForRow(tblCAList.getSelectedRow());
            
            // do it
            CommandResult result = ctx.getAccess().getSecurityConfigurationAccess().deleteCertAuthCA(selCA.getId());
            if (result instanceof SuccessCommandResult){
                // reload & resize
                loadCAList();
                resizeCAListTable();
                didCertAction = true;
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        protected String getStatusMessage(){
            return "Removing Certificate";
        }
    }
    
    /**
     * Fetches the selected CA's detail text and opens it in an 800x500 ShowCertDataDialog. A null
     * answer from the service returns FALSE and opens no dialog.
     */
    private class ShowCAAction extends CCProgressAction {
        private static final long serialVersionUID = 1L;
        
        public ShowCAAction() {
            super(ClientCertAuthPane.this.ctx, resource.getString("btn_show_cert_auth_ca"));
        }

        protected Object execute() {
            CertAuthCAEntry selCA = (CertAuthCAEntry)tblCAListModel.getObjectForRow(tblCAList.getSelectedRow());
            
            // show CA details
            String CADetails = ctx.getAccess().getSecurityConfigurationAccess().getCertAuthCADetails(selCA.getId());
            if (null != CADetails) {
                ctx.getWindowsManager().showWindow(ShowCertDataDialog.class,
                        new Object[] { ctx, CADetails }, new Dimension(800, 500));
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        }
        protected String getStatusMessage(){
            return "Retrieving Certificate Details";
        }
    }

    /**
     * Saves all settings through updateCertAuthCAConfig. The fields carry the restart choice and
     * the cancel flag from execute into handleUpdateSecurityResult and postExecute.
     */
    private class ClientCertAuthHeavyAction extends CCProgressAction implements DisableCustomValidator{
        private static final long serialVersionUID = 1L;
        
        /**
         * restartNeeded is set on each save that has changes to save, and postExecute reads it to
         * choose the status text.
         */
        private boolean restartNeeded = false;
        private boolean proceed = true;
        private boolean restartNowToUpdateConfigurations = false;
        private boolean shouldShow = true;
        
        public ClientCertAuthHeavyAction() {
            super(ClientCertAuthPane.this.ctx, resource.getString("btn_update"));
        }

        protected String getStatusMessage() {
            return resource.getString("ssm_cert_auth_configuration");
        }

        /**
         * Returns "" when nothing changed, null when the restart dialog is cancelled, null after a
         * successful save, or the service's error message. Only the successful save passes
         * postExecute's check: "" and the message are not null or TRUE, and a cancel leaves
         * proceed false.
         */
        protected Object execute() {
            // With no unsaved changes, nothing is sent and no dialog is shown.
            if (!stateController.isSaveRequired()) {
                return "";
            }

            proceed = true;
            restartNowToUpdateConfigurations = false;

            // first ask for restart if needed
            restartNeeded = (oldEnable != chkEnable.isSelected()) ||
                    (oldForce != chkForce.isSelected());

            if (restartNeeded) {
                Object[] options = { resource.getString("btn_restart_now"),
                        resource.getString("btn_restart_later"), resource.getString("btn_cancel") };
                int restartNowChoice = JOptionPane.showOptionDialog(ctx.getOptionComponent(),
                        resource.getString("msg_restart_now_or_later"), resource.getString("msg_info"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                // Option index 0 is restart now, 1 is restart later and 2 is cancel. Closing the
                // dialog returns CLOSED_OPTION and is treated as cancel.
                if (restartNowChoice == 2 || restartNowChoice == JOptionPane.CLOSED_OPTION) {
                    proceed = false;
                } else if (restartNowChoice == 0) {
                    restartNowToUpdateConfigurations = true;
                } else {
                    restartNowToUpdateConfigurations = false;
                }
            }

            if (!proceed) return null;

            // fill in the new settings
            HashMap saveSettings = new HashMap();

            // "" + boolean gives "true" or "false", the same text that showPane's Boolean.valueOf
            // reads back.
            saveSettings.put(CERTAUTH_ENABLE, "" + chkEnable.isSelected());
            saveSettings.put(CERTAUTH_FORCE, "" + chkForce.isSelected());
            saveSettings.put(CERTAUTH_REQUIRE_EKU, "" + chkRequireEKU.isSelected());
            saveSettings.put(CERTAUTH_ATTRIBUTE_MAP, "" + cmbAttributeMap.getSelectedItem());
            saveSettings.put(CERTAUTH_OCSP_ENABLE, "" + chkOCSPEnable.isSelected());
            // The URL text is saved as typed; it is not trimmed or checked.
            saveSettings.put(CERTAUTH_OCSP_URL, txtOCSPURL.getText());
            saveSettings.put(CERTAUTH_OCSP_OVERRIDE, "" + chkOCSPOverride.isSelected());
            saveSettings.put(CERTAUTH_OCSP_SCOPE, "" + cmbOCSPScope.getSelectedItem());
            saveSettings.put(CERTAUTH_OCSP_ALLOW_UNKNOWN, "" + chkOCSPAllowUnknown.isSelected());
            saveSettings.put(CERTAUTH_OCSP_NONCE, "" + chkOCSPNonce.isSelected());
            saveSettings.put(CERTAUTH_OCSP_VERIFY, "" + chkOCSPVerify.isSelected());

            // set settings and see if successful
            CommandResult result = ctx.getAccess().getSecurityConfigurationAccess().updateCertAuthCAConfig(saveSettings);

            // On success the old* fields take the saved values, so the next restart check and the
            // next reset compare against what is now stored.
            if (result instanceof SuccessCommandResult) {
                // update old values
                oldEnable = chkEnable.isSelected();
                oldForce = chkForce.isSelected();
                oldRequireEKU = chkRequireEKU.isSelected();
                oldAttributeMap = (String)cmbAttributeMap.getSelectedItem();
                oldOCSPEnable = chkOCSPEnable.isSelected();
                oldOCSPURL = txtOCSPURL.getText();
                oldOCSPOverride = chkOCSPOverride.isSelected();
                oldOCSPScope = (String)cmbOCSPScope.getSelectedItem();
                oldOCSPAllowUnknown = chkOCSPAllowUnknown.isSelected();
                oldOCSPNonce = chkOCSPNonce.isSelected();
                oldOCSPVerify = chkOCSPVerify.isSelected();

                // The change is recorded both in the local log and as a
                // SECURITY_CONFIGURATION_CHANGED audit trail entry.
                ctx.getLog().logExec("logx_security_configuration");
                access.getSystemAccess().logAuditTrailMessage(MessageCode.SECURITY_CONFIGURATION_CHANGED, null);
                return handleUpdateSecurityResult(true, resource.getString("ssm_cert_auth_configuration"));                
            } else {
                // reset UI to old settings
                setToOldSettings();
                // On failure the widgets have already been reset to the old values, and the
                // service's message becomes the action's result.
                return ((ErrorCommandResult) result).getMessage();
            }
        }

        /**
         * Always called with success true here, so it returns null. With "restart now" chosen it
         * saves the parent's state and then clicks the restart menu item. Otherwise it sets a
         * status line that depends on restartNeeded.
         */
        private Object handleUpdateSecurityResult(boolean success, String message) {
            proceed = true;
            if (success) {
                if (restartNowToUpdateConfigurations) {
                    // The parent's state is saved before the restart, so the saved settings are
                    // not counted as pending changes.
                    parent.getStateControler().saveState();
                    ctx.getMenu().getMenuItem("mi_restart_command_center").doClick();
                } else {
                    if (restartNeeded) {
                        ctx.getMainPane().setStatus(resource
                                .getString("ssm_cert_auth_configuration_effect_after_restart"));
                    } else {
                        ctx.getMainPane().setStatus(resource.getString("ssm_cert_auth_configuration"));
                    }
                }
                return null;
            } else {
                return message;
            }
        }

        /**
         * After a successful save, refreshes the status and re-saves both this pane's and the
         * parent's state, so the Update button's isSaveRequired becomes false. For example, after
         * a save with no restart question, obj is null and proceed is true, so both saves run.
         */
        protected void postExecute(Object obj) {
            super.postExecute(obj);

            // proceed is checked as well because a cancelled restart dialog also returns null.
            if ((obj == null || (obj instanceof Boolean && (Boolean) obj)) && proceed) {
                if (restartNeeded) {
                    ctx.getMainPane().setStatus(
                            resource.getString("ssm_cert_auth_configuration_effect_after_restart"));
                } else {
                    ctx.getMainPane().setStatus(resource.getString("ssm_cert_auth_configuration"));
                }
                stateController.saveState();
                parent.getStateControler().saveState();
                validatorController.performValidation();
            }
        }

        /**
         * Returns shouldShow, which validate sets to true and no other shown code changes.
         */
        public boolean shouldDisplayMessage() {
            return shouldShow;
        }

        /**
         * Sets shouldShow and always returns null, so the OK_APPLY_BUTTON controller never blocks
         * on validation.
         */
        public String validate() {
            shouldShow = true;
            
            return null;
        }
    }
    
    /**
     * Shows a prompt until a CA has been added or deleted since initComponents, then a restart
     * notice. Saving the settings alone does not change the message.
     */
    public String getInvitationMessage() {
        if (!didCertAction){
            return "Please provide certificate authentication settings";
        } else {
            return "Device needs to restart for changes to take effect!";
        }
    }
    
    /**
     * Reads lstCAList from the outer pane on each call, so replacing that field and firing
     * fireTableDataChanged is enough to refresh the table.
     */
    @SuppressWarnings("serial")
    private class ClientCertCAModel extends AbstractTableModel implements Cloneable {

        public ClientCertCAModel() {
            constructDateFormat();
        }

        private void constructDateFormat() {
        }

        /**
         * Fixed at three columns: subject, expiry date and serial number, matching getValueAt and
         * getColumnName.
         */
        public int getColumnCount() {
            return 3;
        }
        
        public int getRowCount() {
            if (lstCAList==null) 
                return 0;
            return lstCAList.size();
        }

        /**
         * With no list loaded this returns null, though getRowCount then reports zero rows, so the
         * table does not ask for cells.
         */
        public Object getValueAt(int row, int col) {
            if (lstCAList==null) return null;
            CertAuthCAEntry ca = (CertAuthCAEntry) lstCAList.get(row);
            switch (col) {
                case 0:
                    return ca.getSubject();
                case 1:
                    return ca.getExpireDate();
                case 2:
                    return ca.getSerialNum();
            }
            return null;
        }

        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return resource.getString("lbl_cert_auth_subject");
                case 1:
                    return resource.getString("lbl_cert_auth_valid");
                case 2:
                    return resource.getString("lbl_cert_auth_serial");
            }
            return null;
        }

        /**
         * Returns the whole CertAuthCAEntry, which Show and Delete use for its id. The row index
         * is passed straight to the list.
         */
        public Object getObjectForRow(int row)  {
            if (lstCAList==null) return null;
            return lstCAList.get(row);
        }

        /**
         * Reporting Date.class for column 1 keeps the column's type in line with the
         * DateTableCellRenderer set in initComponents; other columns use AbstractTableModel's
         * Object.class.
         */
        public Class getColumnClass(int col) {
            if (col==1) {
                return Date.class;
            }
            return super.getColumnClass(col);
        }
    }

}
