/*
 * Builds and drives a settings pane for the server's TLS encryption: a mode combo (AES or custom),
 * an AES key length combo, four TLS protocol checkboxes and a two-list cipher picker. showPane
 * reads the stored configuration, records each value in an old* baseline field, fills the controls
 * from it and snapshots their state. Action events from the two combos then rebuild the cipher
 * picker for the chosen mode and length. The update button runs the inner action, which compares
 * the controls with the baselines, asks whether to restart now, later or cancel, and sends every
 * setting in one switchSecureConfig call. On success the baselines move to the new values and on
 * failure the controls are reset from them, so the baselines track the last values the server
 * accepted.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.reports.messagecodes.MessageCode;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseInTabbedPane;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.associations.ComboAssociationKeySelectionListener;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.BTransferComponent;
import com.cydavik.cc.ui.utils.formatters.ObjectToStringFormatter;
import com.cydavik.cc.ui.utils.list.SortedListModel;
import com.cydavik.cc.ui.utils.validation.DisableCustomValidator;
import com.cydavik.cc.ui.utils.validation.StateController;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Listens to its own controls: the hidden AES checkbox and both combos route their action commands
 * into actionPerformed.
 */
public class EncryptionSecurityPane extends BaseInTabbedPane implements ActionListener{

    private static final long serialVersionUID = 1L;

    /**
     * Configuration keys requested from the server in showPane; the returned map is keyed by these
     * same strings, and its values are read as Strings, parsed with Boolean.valueOf where a flag
     * is expected.
     */
    public static final String SECURE_CONFIGURATION    = "SECURE_CONFIGURATION";
    public static final String AES_CONFIGURATION       = "AES_CONFIGURATION";
    public static final String CUSTOM_CONFIGURATION    = "CUSTOM_CONFIGURATION";
    public static final String AES_KEY_LENGTH_CONFIGURATION = "AES_CONFIGURATION_KEY_LENGTH";
    public static final String LOCKOUT_EXPIRATION = "EXPIRATION";
    public static final String ADMINISTRATOR_OVERLOAD = "ADMINISTRATOR_OVERLOAD";
    public static final String KEY_LENGTH_128 = "128";
    public static final String KEY_LENGTH_192 = "192";
    public static final String KEY_LENGTH_256 = "256";
    public static final String CMD_CHK_AES_ENCRYPTION = "CMD_CHK_AES_ENCRYPTION"; //$NON-NLS-1$
    public static final String USE_TLSV1 = "USE_TLSV1"; //$NON-NLS-1$
    public static final String USE_TLSV11 = "USE_TLSV11"; //$NON-NLS-1$
    public static final String USE_TLSV12 = "USE_TLSV12"; //$NON-NLS-1$
    public static final String USE_TLSV13 = "USE_TLSV13"; //$NON-NLS-1$
    public static final String ENCRYPTION_MODE = "ENCRYPTION_MODE";
    public static final String ENCRYPTION_CUSTOM_CIPHERS = "ENCRYPTION_CUSTOM_CIPHERS"; //$NON-NLS-1$

    private JButton            btnUpdate;
    private JCheckBox          chkAesEncryption;;
    /**
     * Baselines holding the values last read from or accepted by the server. execute compares the
     * controls with them to decide whether anything encryption-related changed, and restores the
     * controls from them when the server rejects an update.
     */
    private boolean            oldSecureMode;
    private boolean            oldUseTLSv1;
    private boolean            oldUseTLSv11;
    private boolean            oldUseTLSv12;
    private boolean            oldUseTLSv13;
    private boolean            oldAesMode;
    private String             oldPortValue = "";
    private String             oldAesKeyLength;
	/***
	* Encryption Mode fields
	*/
	private static final String ENCRYPTION_MODE_AES = "AES";
	/**
	 * Server-side mode tokens, as read from ENCRYPTION_MODE and sent to switchSecureConfig; the
	 * combo shows localized labels instead, so the code maps between the two by comparing the
	 * selection with the resource strings.
	 */
	private static final String ENCRYPTION_MODE_CUSTOM = "CUSTOM";
	private JLabel lblEncryptionMode;
	private JComboBox<String> cmbEncryptionMode;
	private static final String CMD_ENCRYPTION_MODE = "CMD_ENCRYPTION_MODE";
	private JLabel lblCipherConfig;
	private String oldEncryptionMode;
	private String oldEncryptionCiphers;
	/**
	 * Colon-separated cipher lists fetched in showPane: the defaults for AES-256 and AES-128, the
	 * stored custom list, and the full set the selector offers. They stay null until the first
	 * showPane, which buildCipherSelector tolerates.
	 */
	private String AES256Ciphers;
	private String AES128Ciphers;
	private String CustomCiphers;
	private String AllCiphers;
	/**
	 * Left list holds ciphers offered but not chosen, right list the chosen ones; only the right
	 * list is read back, and only in custom mode.
	 */
	private BTransferComponent cipherSelector;

    private JLabel             lblKeyLength;
    private static final String CMD_KEY_LENGTH                        = "CMD_KEY_LENGTH";
    private JComboBox<String>            cmbKeyLength;
    private ComboAssociationKeySelectionListener keySelManager;

    private JLabel             lblBrowserConnectionProtocol;
    private JCheckBox          chkTLSv1;
    private JCheckBox          chkTLSv11;
    private JCheckBox          chkTLSv12;
    private JCheckBox          chkTLSv13;
    private ButtonGroup        bgrBrowserConnectionProtocol;
    private StringBuffer historyBuffer;

    /**
     * Runs the update behind btnUpdate and also supplies the validation that gates it.
     */
    private EncryptionSecurityHeavyAction encrAction;


    /**
     * Its saveState is called at the end of showPane and after a successful update, and its
     * isSaveRequired decides both whether execute does any work and, together with validate,
     * whether the update is allowed.
     */
    private StateController stateController;

    public EncryptionSecurityPane(CCContext ctx, CCPane parent) {
        super(ctx, parent);
        this.stateController = new StateController(this, ctx);
        this.historyBuffer = new StringBuffer();
        this.historyBuffer.setLength(0);
    }

    /**
     * Lays out the controls only; the combos and cipher lists stay empty until showPane fills
     * them. Column 0 holds mode, key length and the cipher picker, column 4 the TLS boxes.
     */
    public void initComponents() {

        JPanel pnlMain = new JPanel();
        pnlMain.setLayout(new GridBagLayout());

        JScrollPane jspMain = new JScrollPane(pnlMain);
        jspMain.setPreferredSize(new Dimension(100, 100));

        JPanel pnlSettings = new JPanel();
        pnlSettings.putClientProperty("help_page", "securityManager.html#Settings");
        pnlSettings.setLayout(new GridBagLayout());
        pnlSettings.setBorder(new TitledBorder(this.resource
                                               .getString("tlt_sequre_gateway_client_connections")));

		/* Encryption mode */
		lblEncryptionMode = new JLabel( ctx.getResourceBundle().getString("lbl_tls_encryption_mode") );
		this.cmbEncryptionMode = new JComboBox<>();
        this.cmbEncryptionMode.setActionCommand(CMD_ENCRYPTION_MODE);
        // The listener is attached before showPane adds any items, so filling or selecting items
        // there can call actionPerformed early; the null guards in updateEncryptionModeComponents
        // and buildCipherSelector absorb those calls.
        this.cmbEncryptionMode.addActionListener(this);
		pnlSettings.add(this.lblEncryptionMode, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(2, 4, 0, 40), 0, 0));
		pnlSettings.add(this.cmbEncryptionMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(2, 4, 00, 40), 0, 0));

        this.chkAesEncryption = new JCheckBox(this.resource
                                              .getString("chk_aes_encryption"));
        GUIUtils.setIcons(ctx, this.chkAesEncryption);
        this.chkAesEncryption.setActionCommand(CMD_CHK_AES_ENCRYPTION);
        this.chkAesEncryption.addActionListener(this);
        chkAesEncryption.putClientProperty("help_page",
                "securityManager.html#aesEncryption");
        pnlSettings.add(this.chkAesEncryption, new GridBagConstraints(0, 0,
                        3, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(2, 0, 2, 20), 0, 0));

        // The checkbox stays hidden although it shares grid cell 0,0 with the mode label; its
        // selection, set from AES_CONFIGURATION in showPane, is still compared in execute and sent
        // to switchSecureConfig, but the user has no way to toggle it here.
        chkAesEncryption.setVisible(false);

        this.lblKeyLength = new JLabel(this.resource
                                       .getString("lbl_key_length"));
        pnlSettings.add(this.lblKeyLength, new GridBagConstraints(0, 2, 1, 1,
                        0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(2, 4, 0, 40), 0, 0));

        this.cmbKeyLength = new JComboBox<>();
        keySelManager = new ComboAssociationKeySelectionListener();
        this.cmbKeyLength.setKeySelectionManager(keySelManager);
        this.cmbKeyLength.putClientProperty("help_page",
                "securityManager.html#name");
        this.cmbKeyLength.setActionCommand(CMD_KEY_LENGTH);
        this.cmbKeyLength.addActionListener(this);
        pnlSettings.add(this.cmbKeyLength, new GridBagConstraints(0, 3, 1, 1,
                        0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 4, 2, 40), 0, 0));

		/* Cipher configuration */
		lblCipherConfig = new JLabel( ctx.getResourceBundle().getString("lbl_cipher_config") );
		// Both list models are given the same natural String comparator.
		this.cipherSelector = new BTransferComponent(this.ctx, new SortedListModel(Comparator.comparing(String::toString)), new SortedListModel(Comparator.comparing(String::toString)));
		// The search filter turns list entries into text; entries here are always the String
		// pieces added by buildCipherSelector, which StringFormatter relies on.
		this.cipherSelector.setSearchFormatter(new StringFormatter());
		pnlSettings.add(this.lblCipherConfig, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 4, 2, 40), 0, 0));
		pnlSettings.add(this.cipherSelector, new GridBagConstraints(0, 6, 5, 1, 0.0, 0.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL,
                                                             new Insets(0, 4, 2, 40), 0, 0));

        this.lblBrowserConnectionProtocol = new JLabel(this.resource.getString("lbl_browser_connection_protocol"));
        pnlSettings.add(this.lblBrowserConnectionProtocol, new GridBagConstraints(4, 0, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(2, 60, 0, 2), 0, 0));

        this.bgrBrowserConnectionProtocol = new ButtonGroup();

        // TLS v1.0
        this.chkTLSv1 = new JCheckBox(this.resource
                                      .getString("chk_use_tlsv1"));
        GUIUtils.setIcons(ctx, this.chkTLSv1);
        // The four protocol boxes fill rows 1 to 4 of column 4 in descending version order: v1.3
        // at row 1 down to v1.0 at row 4.
        pnlSettings.add(this.chkTLSv1, new GridBagConstraints(4, 4, 1, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 60, 0, 2), 0, 0));

        // TLS v1.1
        this.chkTLSv11 = new JCheckBox(this.resource
                                       .getString("chk_use_tlsv11"));
        GUIUtils.setIcons(ctx, this.chkTLSv11);
        pnlSettings.add(this.chkTLSv11, new GridBagConstraints(4, 3, 1, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 60, 0, 2), 0, 0));

        // TLS v1.2
        this.chkTLSv12 = new JCheckBox(this.resource
                                       .getString("chk_use_tlsv12"));
        GUIUtils.setIcons(ctx, this.chkTLSv12);
        pnlSettings.add(this.chkTLSv12, new GridBagConstraints(4, 2, 1, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 60, 0, 2), 0, 0));

        // TLS v1.3
        this.chkTLSv13 = new JCheckBox(this.resource
                                       .getString("chk_use_tlsv13"));
        GUIUtils.setIcons(ctx, this.chkTLSv13);
        pnlSettings.add(this.chkTLSv13, new GridBagConstraints(4, 1, 1, 1,
                        1.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 60, 0, 2), 0, 0));

        // The settings panel takes no vertical weight, while the empty filler panel added below at
        // row 9 takes all of it, keeping the settings at the top of the scroll area.
        pnlMain.add(pnlSettings, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(2, 2, 2, 2), 0, 0));


        // Add fillers
        pnlMain.add(new JPanel(), new GridBagConstraints(0, 9, 1, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    new Insets(2, 2, 2, 2), 0, 0));

        this.encrAction  = new EncryptionSecurityHeavyAction();
        btnUpdate = new JButton(this.encrAction);
        btnUpdate.putClientProperty("GUI_MANAGED_STATE_COMPONENTS","");
        btnUpdate.putClientProperty("GUI_DONOT_SAVE_COMPONENTS_STATE", Boolean.TRUE);

        // This second controller is attached to the button under OK_APPLY_BUTTON. It reports a
        // save as required only when validate returns null and the pane's own controller sees
        // changes; for example, with all four TLS boxes cleared it returns false whatever else was
        // edited.
        StateController objStateController = new StateController(this, ctx) {

            @Override
            public boolean isSaveRequired() {
                return EncryptionSecurityPane.this.encrAction.validate() == null
                       && EncryptionSecurityPane.this.stateController.isSaveRequired();
            }
        };

        btnUpdate.putClientProperty("OK_APPLY_BUTTON", objStateController);
        btnUpdate.putClientProperty("help_page",
                                    "securityManager.html#updateButton");

        // pane
        this.add(jspMain, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                 GridBagConstraints.CENTER,
                 GridBagConstraints.BOTH,
                 new Insets(2, 2, 2, 2), 0, 0));
        this.add(btnUpdate, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                 GridBagConstraints.EAST,
                 GridBagConstraints.NONE,
                 new Insets(2, 2, 2, 2), 0, 0));

    }

    /**
     * Returns false without touching any control unless the user may get and set both the general
     * and the encryption configuration. Otherwise it reloads every control from the server, so
     * showing the pane again discards unsaved edits.
     */
    public boolean showPane() {
        if (this.access.getConfigurationAccess().hasPermissionOverMethod("getConfiguration")
        && this.access.getSecurityConfigurationAccess().hasPermissionOverMethod("getEncryptionConfiguration")
        && this.access.getSecurityConfigurationAccess().hasPermissionOverMethod("setEncryptionConfiguration")
        && this.access.getConfigurationAccess().hasPermissionOverMethod("setConfiguration")
        ) {
            List lst = new ArrayList();
            lst.add(SECURE_CONFIGURATION);
            lst.add(AES_CONFIGURATION);
            lst.add(AES_KEY_LENGTH_CONFIGURATION);

            lst.add(USE_TLSV1);
            lst.add(USE_TLSV11);
            lst.add(USE_TLSV12);
            lst.add(USE_TLSV13);
            lst.add(ENCRYPTION_MODE);
			lst.add(ENCRYPTION_CUSTOM_CIPHERS);
            Map config = this.access.getConfigurationAccess().getConfiguration(lst);
            // Each key read below has a default for when it is absent, except
            // SECURE_CONFIGURATION, where Boolean.valueOf(null) yields false.
            this.oldSecureMode = Boolean.valueOf((String) config.get(SECURE_CONFIGURATION));

            this.access.getConfigurationAccess().getHttpPortConfiguration();

            oldAesMode = false;

            // Set the AES Encryption
            if (config.get(AES_CONFIGURATION) != null)
                oldAesMode = Boolean.valueOf((String) config.get(AES_CONFIGURATION));
            this.chkAesEncryption.setSelected(oldAesMode);
            // Enables the key length combo from the AES flag for now;
            // updateEncryptionModeComponents later overrides this from the selected mode.
            updateAesEncryptionComponents(this.chkAesEncryption.isSelected());

            // Set the AES Key Length (can either be 128/256)
            this.cmbKeyLength.removeAllItems();
            this.cmbKeyLength.addItem(KEY_LENGTH_128);
            this.cmbKeyLength.addItem(KEY_LENGTH_256);

            this.oldAesKeyLength = (String) config.get(AES_KEY_LENGTH_CONFIGURATION);

            if (oldAesKeyLength == null)
                oldAesKeyLength = KEY_LENGTH_128;
            this.cmbKeyLength.setSelectedItem(oldAesKeyLength);


            // Each TLS version counts as enabled when its key is absent; a present value enables
            // it only if it reads "true", ignoring case, as Boolean.valueOf does. The boxes are
            // re-enabled on every load.
            this.oldUseTLSv1 = true;
            if (config.get(USE_TLSV1) != null)
                this.oldUseTLSv1 = Boolean.valueOf((String) config.get(USE_TLSV1));
            this.chkTLSv1.setSelected(this.oldUseTLSv1);
            this.chkTLSv1.setEnabled(true);

            this.oldUseTLSv11 = true;
            if (config.get(USE_TLSV11) != null)
                this.oldUseTLSv11 = Boolean.valueOf((String) config.get(USE_TLSV11));
            this.chkTLSv11.setSelected(this.oldUseTLSv11);
            this.chkTLSv11.setEnabled(true);

            this.oldUseTLSv12 = true;
            if (config.get(USE_TLSV12) != null)
                this.oldUseTLSv12 = Boolean.valueOf((String) config.get(USE_TLSV12));
            this.chkTLSv12.setSelected(this.oldUseTLSv12);
            this.chkTLSv12.setEnabled(true);

 			// TLSv1.3
            this.oldUseTLSv13 = true;
            if (config.get(USE_TLSV13) != null)
                this.oldUseTLSv13 = Boolean.valueOf((String) config.get(USE_TLSV13));
            this.chkTLSv13.setSelected(this.oldUseTLSv13);
            this.chkTLSv13.setEnabled(true);

		// Set the Encryption Mode
			this.oldEncryptionMode = (String)config.get(ENCRYPTION_MODE);
			// A missing mode defaults to AES, as a missing key length defaults to 128.
			if (oldEncryptionMode == null)
				oldEncryptionMode = ENCRYPTION_MODE_AES;
			this.cmbEncryptionMode.removeAllItems();
			this.cmbEncryptionMode.addItem(resource.getString("cmb_encryption_mode_aes"));
			this.cmbEncryptionMode.addItem(resource.getString("cmb_encryption_mode_custom"));

			// Reserve enough width for the longest entry
			this.cmbEncryptionMode.setPrototypeDisplayValue( resource.getString("cmb_encryption_mode_custom") + " " );

			// Any stored mode other than "AES", such as "CUSTOM" or an unknown token, selects the
			// custom entry at index 1.
			if (oldEncryptionMode.equals(ENCRYPTION_MODE_AES) ) {
				this.cmbEncryptionMode.setSelectedIndex(0);
			} else {
				this.cmbEncryptionMode.setSelectedIndex(1);
			}
			// The baseline holds the label shown rather than the server's token, as the combo's
			// selection is what it is compared with and restored from.
			this.oldEncryptionMode = (String)this.cmbEncryptionMode.getSelectedItem();

			// The cipher lists are read only after the combos are filled, so events fired while
			// filling them saw null lists; the explicit updateEncryptionModeComponents call below
			// is what first fills the selector.
			this.AES256Ciphers = this.access.getSecurityConfigurationAccess().getCipherData("AES256");
			this.AES128Ciphers = this.access.getSecurityConfigurationAccess().getCipherData("AES128");
			this.CustomCiphers = this.access.getSecurityConfigurationAccess().getCipherData("CUSTOM");;
			this.AllCiphers = this.access.getSecurityConfigurationAccess().getCipherData("ALL");;

			// The stored custom list is the cipher baseline whatever the mode; execute sends it
			// back unchanged while AES mode is selected.
			this.oldEncryptionCiphers = this.CustomCiphers;

			updateEncryptionModeComponents();

            // The snapshot and validation run last, after every control holds its loaded value, so
            // the freshly loaded state is the reference point for later change checks.
            this.stateController.saveState();
            this.validatorController.performValidation();

            return true;
        }
        return false;
    }

    public void hidePane() {
    }

    public void actionPerformed(ActionEvent ae) {

        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String cmd = ae.getActionCommand();
        if(null == cmd) {
                return;
        }

        if (cmd.equals(CMD_CHK_AES_ENCRYPTION)) {
            // The warning appears only when the box becomes selected, not when it is cleared.
            if (this.chkAesEncryption.isSelected())
            	GUIUtils.createMessageDialog(ctx.getResourceBundle().getString("msg_aes_encryption"),
            		JOptionPane.WARNING_MESSAGE, ctx).setVisible(true);
            updateAesEncryptionComponents(this.chkAesEncryption.isSelected());

		// Set default cipher list depending on selected mode and AES length
        } else if (cmd.equals(CMD_ENCRYPTION_MODE) || cmd.equals(CMD_KEY_LENGTH))	{
			// A key length change refreshes the cipher list too, since AES mode shows the 128- or
			// 256-bit defaults.
			updateEncryptionModeComponents();
		}
        ctx.getOptionComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Touches only the key length combo.
     */
    private void updateAesEncryptionComponents(boolean enabled) {
        this.cmbKeyLength.setEnabled(enabled);
    }

    /**
     * Picks the cipher list for the current mode and key length and rebuilds the selector from it.
     * In AES mode the selector is disabled and shows the server's default for the length; any
     * length other than "128" uses the 256-bit list. In custom mode the selector is enabled,
     * starts from the stored custom list, and the key length combo is disabled. Switching modes
     * therefore drops unsaved custom picks.
     */
    private void updateEncryptionModeComponents()	{
		String selMode = (String)cmbEncryptionMode.getSelectedItem();
		String aesLen = (String)cmbKeyLength.getSelectedItem();
		String currCiphers = null;

		// Either combo can be empty while showPane is clearing and refilling it.
		if (selMode == null || aesLen == null)
			return;

		// The combo holds localized labels, so the mode is recognized by comparing with the label
		// text rather than with ENCRYPTION_MODE_AES.
		if ( resource.getString("cmb_encryption_mode_aes").equals(selMode) ) {
			if ( aesLen.equals(KEY_LENGTH_128) ) {
				currCiphers = this.AES128Ciphers;
			} else {
				currCiphers = this.AES256Ciphers;
			}
			this.cipherSelector.setEnabled(false);
			updateAesEncryptionComponents(true);
		}	else {
			currCiphers = this.CustomCiphers;
			this.cipherSelector.setEnabled(true);
			updateAesEncryptionComponents(false);
		}

		buildCipherSelector(currCiphers);
	}

	/**
	 * String formatter implementation that does not format anything, just returns
	 * the object as string.
	 * This works only if the object is a String
	 */
	private class StringFormatter implements ObjectToStringFormatter {
		@Override
		public String format(Object obj) {
			// A non-String entry would throw ClassCastException here.
			return (String) obj;
		}
	}

	/**
	 * Rebuilds both lists from AllCiphers: each cipher of the full list goes right if it appears
	 * in currCiphers, else left. Example: AllCiphers "A:B:C" and currCiphers "C:A" leave B on the
	 * left and A and C on the right. A name in currCiphers but not in AllCiphers is dropped.
	 */
	private void buildCipherSelector(String currCiphers) {
		if (currCiphers == null || this.AllCiphers == null)
			return;

		this.cipherSelector.reset();

		// An empty current list splits into a single empty string, so it moves no named cipher to
		// the right.
		List currCipherArray = Arrays.asList(currCiphers.split(":"));
		List allCipherArray = Arrays.asList(this.AllCiphers.split(":"));

		for(int cLoop = 0; cLoop < allCipherArray.size(); cLoop++) {
			String currCipher = (String)allCipherArray.get(cLoop);
			if (currCipherArray.contains(currCipher)) {
				this.cipherSelector.addToRight(currCipher);
			} else {
				this.cipherSelector.addToLeft(currCipher);
			}
		}
	}

	/**
	 * Joins the right-hand list with ':' in the order getRightElements returns, the same format as
	 * the server lists; for example X and Y give "X:Y", and an empty right list gives "".
	 */
	private String getCipherSelectorCiphers() {
		Collection newCustomCiphers = this.cipherSelector.getRightElements();

		String newEncryptionCiphers = "";
		Iterator iter = newCustomCiphers.iterator();
		while(iter.hasNext()) {
			String cipher = (String)iter.next();
			newEncryptionCiphers += cipher;
			if (iter.hasNext())
				newEncryptionCiphers += ":";
		}
		return newEncryptionCiphers;
	}

    /**
     * execute returns null on success, a message on failure, or "" when nothing needed saving;
     * postExecute acts only on null or Boolean.TRUE.
     */
    private class EncryptionSecurityHeavyAction extends CCProgressAction implements DisableCustomValidator{

        private static final long serialVersionUID = 1L;

        /**
         * These flags carry the outcome of execute into handleUpdateSecurityResult and
         * postExecute.
         */
        private boolean sslModified = false;
        private boolean proceed = true;

        private boolean restartNowToUpdateConfigurations = false;
        private boolean shouldShow = true;

        public EncryptionSecurityHeavyAction () {
            super (EncryptionSecurityPane.this.ctx,
                   EncryptionSecurityPane.this.resource.getString("btn_update"));
        }

        protected String getStatusMessage() {
            return EncryptionSecurityPane.this.resource.getString("stm_update_encryption_security_config");
        }

        protected Object execute() {
            if (!EncryptionSecurityPane.this.stateController.isSaveRequired()) {
                // With nothing to save it returns "", which postExecute ignores, so there is no
                // dialog, server call or audit entry.
                return "";
            }
            // Reset on each run, since the same action instance serves every click.
            this.proceed = true;
            this.restartNowToUpdateConfigurations = false;

			String newEncryptionCiphers = "";
			String newEncryptMode = (String)EncryptionSecurityPane.this.cmbEncryptionMode.getSelectedItem();
			if (EncryptionSecurityPane.this.resource.getString("cmb_encryption_mode_custom").equals(newEncryptMode)) {
				newEncryptionCiphers = EncryptionSecurityPane.this.getCipherSelectorCiphers();
			} else {
				// In AES mode the stored custom list is sent back as it was, so choosing AES never
				// overwrites the custom cipher list on the server.
				newEncryptionCiphers = EncryptionSecurityPane.this.oldEncryptionCiphers;
			}

            // Any difference from a baseline counts as an SSL change. The cipher comparison is on
            // exact text, so the same ciphers in a different order also count as changed.
            this.sslModified = EncryptionSecurityPane.this.oldAesMode != EncryptionSecurityPane.this.chkAesEncryption.isSelected() ||
                               !EncryptionSecurityPane.this.oldAesKeyLength.equals(EncryptionSecurityPane.this.cmbKeyLength.getSelectedItem()) ||
                               EncryptionSecurityPane.this.oldUseTLSv1 != EncryptionSecurityPane.this.chkTLSv1.isSelected() ||
                               EncryptionSecurityPane.this.oldUseTLSv11 != EncryptionSecurityPane.this.chkTLSv11.isSelected() ||
                               EncryptionSecurityPane.this.oldUseTLSv12 != EncryptionSecurityPane.this.chkTLSv12.isSelected() ||
                               EncryptionSecurityPane.this.oldUseTLSv13 != EncryptionSecurityPane.this.chkTLSv13.isSelected()  ||
							   !EncryptionSecurityPane.this.oldEncryptionMode.equals(newEncryptMode)  ||
							   !EncryptionSecurityPane.this.oldEncryptionCiphers.equals(newEncryptionCiphers);

			if (this.sslModified) {
                Object[] options = { EncryptionSecurityPane.this.resource.getString("btn_restart_now"),
                                     EncryptionSecurityPane.this.resource.getString("btn_restart_later"),
                                     EncryptionSecurityPane.this.resource.getString("btn_cancel")
                                   };

                // Return values follow the options array: 0 restart now, 1 restart later, 2
                // cancel.
                int restartNowChoice = JOptionPane.showOptionDialog(ctx.getOptionComponent(),
                                       EncryptionSecurityPane.this.resource.getString("msg_restart_now_or_later"),
                                       EncryptionSecurityPane.this.resource.getString("msg_info"),
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.QUESTION_MESSAGE,
                                       null, options,
                                       options[0]);

                // Cancel and closing the dialog both stop the run.
                if ( (restartNowChoice == 2) || (restartNowChoice == JOptionPane.CLOSED_OPTION) ) {
                    this.proceed = false;
                } else if (restartNowChoice == 0) {
                    this.restartNowToUpdateConfigurations = true;
                } else {
                    this.restartNowToUpdateConfigurations = false;
                }
            }

            // After a cancel, null still reaches postExecute, but proceed is false there, so
            // neither status nor snapshots change and the controls keep the user's edits.
            if(!this.proceed) {
                return null;
            }

            // When nothing compared above changed, the server is not called, yet the log and audit
            // entries below are still written and success is reported.
            if (sslModified) {
                boolean succSecure = false;

				// Maps the combo's label back to the server token: "AES" for the AES label,
				// "CUSTOM" otherwise.
				String encModeServer = ENCRYPTION_MODE_CUSTOM;
				if ( EncryptionSecurityPane.this.resource.getString("cmb_encryption_mode_aes").equals(cmbEncryptionMode.getSelectedItem()) )
					encModeServer = ENCRYPTION_MODE_AES;

                succSecure = EncryptionSecurityPane.this.access
                             .getSecurityConfigurationAccess()
                             .switchSecureConfig(true, EncryptionSecurityPane.this.chkAesEncryption.isSelected(),
                                                 (String) EncryptionSecurityPane.this.cmbKeyLength.getSelectedItem(), true,
                                                 EncryptionSecurityPane.this.chkTLSv1.isSelected(),
                                                 EncryptionSecurityPane.this.chkTLSv11.isSelected(),
                                                 EncryptionSecurityPane.this.chkTLSv12.isSelected(),
                                                 EncryptionSecurityPane.this.chkTLSv13.isSelected(),
												 encModeServer, newEncryptionCiphers);

                // On failure every control is put back to its baseline, a requested restart is
                // cancelled, and the returned text joins a fixed message with the access layer's
                // last error.
                if (!succSecure) {
                    // restore the previous values
                    EncryptionSecurityPane.this.chkAesEncryption.setSelected(EncryptionSecurityPane.this.oldAesMode);
                    EncryptionSecurityPane.this.cmbKeyLength.setSelectedItem(EncryptionSecurityPane.this.oldAesKeyLength);

                    EncryptionSecurityPane.this.chkTLSv1.setSelected(EncryptionSecurityPane.this.oldUseTLSv1);
                    EncryptionSecurityPane.this.chkTLSv11.setSelected(EncryptionSecurityPane.this.oldUseTLSv11);
                    EncryptionSecurityPane.this.chkTLSv12.setSelected(EncryptionSecurityPane.this.oldUseTLSv12);
                    EncryptionSecurityPane.this.chkTLSv13.setSelected(EncryptionSecurityPane.this.oldUseTLSv13);
					EncryptionSecurityPane.this.cmbEncryptionMode.setSelectedItem(EncryptionSecurityPane.this.oldEncryptionMode);

                    this.restartNowToUpdateConfigurations = false;
                    return this.handleUpdateSecurityResult(false,
                                                           EncryptionSecurityPane.this.resource.getString("dem_switch_secure_configuration") +
                                                           "\n" + ctx.getAccess().getLastErrorMessage());
                } else {
                    // set the old values
                    EncryptionSecurityPane.this.oldSecureMode = true;
                    // The submitted values become the new baselines, so a following click with no
                    // edits finds nothing modified.
                    EncryptionSecurityPane.this.oldAesMode = EncryptionSecurityPane.this.chkAesEncryption.isSelected();
                    EncryptionSecurityPane.this.oldAesKeyLength = (String) EncryptionSecurityPane.this.cmbKeyLength.getSelectedItem();

                    EncryptionSecurityPane.this.oldUseTLSv1 = EncryptionSecurityPane.this.chkTLSv1.isSelected();
                    EncryptionSecurityPane.this.oldUseTLSv11 = EncryptionSecurityPane.this.chkTLSv11.isSelected();
                    EncryptionSecurityPane.this.oldUseTLSv12 = EncryptionSecurityPane.this.chkTLSv12.isSelected();
                    EncryptionSecurityPane.this.oldUseTLSv13 = EncryptionSecurityPane.this.chkTLSv13.isSelected();

					EncryptionSecurityPane.this.oldEncryptionMode = (String)EncryptionSecurityPane.this.cmbEncryptionMode.getSelectedItem();
					EncryptionSecurityPane.this.oldEncryptionCiphers = newEncryptionCiphers;
				}
			}

            // Logged and audited on every run that gets this far, whether or not the server was
            // called.
            ctx.getLog().logExec("logx_security_configuration");
            EncryptionSecurityPane.this.access.getSystemAccess().logAuditTrailMessage(MessageCode.SECURITY_CONFIGURATION_CHANGED, null);

            return this.handleUpdateSecurityResult(true, EncryptionSecurityPane.this.resource.getString("ssm_encryption_configuration"));
        }

        /**
         * Maps the outcome to execute's return value: null on success, the message on failure. On
         * success with restart now, the parent's state is snapshotted first and then the restart
         * menu item is clicked; otherwise the status text says whether a restart is needed.
         * Resetting proceed to true lets postExecute act on the successful null.
         */
        private Object handleUpdateSecurityResult(boolean success, String message) {
            this.proceed = true;
            if (success) {
                if (this.restartNowToUpdateConfigurations) {
                    EncryptionSecurityPane.this.parent.getStateControler().saveState();
                    ctx.getMenu().getMenuItem("mi_restart_command_center").doClick();
                } else {
                    if (this.sslModified)
                        ctx.getMainPane().setStatus(EncryptionSecurityPane.this.resource.getString("ssm_encryption_configuration_effect_after_restart"));
                    else
                        ctx.getMainPane().setStatus(EncryptionSecurityPane.this.resource.getString("ssm_encryption_configuration"));
                }
                return null;
            } else {
                return message;
            }
        }

        /**
         * A failure message or the "" from an unchanged pane skips the refresh. On success it sets
         * the same status text as handleUpdateSecurityResult, then snapshots this pane and its
         * parent so the saved values count as unchanged, and validates again.
         */
        protected void postExecute(Object obj) {
            super.postExecute(obj);
            // we got response from SSL change.
            if ( (obj == null) || ((obj instanceof Boolean) && ((Boolean)obj).booleanValue()) ) {
                if (this.proceed) {
                    if (this.sslModified)
                        ctx.getMainPane().setStatus(EncryptionSecurityPane.this.resource.getString("ssm_encryption_configuration_effect_after_restart"));
                    else
                        ctx.getMainPane().setStatus(EncryptionSecurityPane.this.resource.getString("ssm_encryption_configuration"));

                    EncryptionSecurityPane.this.stateController.saveState();
                    EncryptionSecurityPane.this.parent.getStateControler().saveState();
                    EncryptionSecurityPane.this.validatorController.performValidation();
                }
            }
        }

        public boolean shouldDisplayMessage() {
             return this.shouldShow;
        }

        /**
         * Returns an error text when all four TLS boxes are cleared, else null; the button gate in
         * initComponents treats any non-null text as blocking the save.
         */
        public String validate() {
            this.shouldShow   = true;

            if (	(!EncryptionSecurityPane.this.chkTLSv1.isSelected()) &&
                    (!EncryptionSecurityPane.this.chkTLSv11.isSelected()) &&
                    (!EncryptionSecurityPane.this.chkTLSv12.isSelected()) &&
                    (!EncryptionSecurityPane.this.chkTLSv13.isSelected())
            ) {
                return EncryptionSecurityPane.this.resource.getString("hdr_security_https_protocol_empty");
            }
            return null;
        }

    }

	public String getInvitationMessage() {
		return resource.getString("hdr_encryption_security_invitation");
	}

}
