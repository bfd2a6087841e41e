/*
 * Edits the LDAP options held in the configuration data. The nested panel reads each starting
 * value from options(), and updateData writes the trimmed texts and the SSL switch back.
 * validateInputs checks the server, port and base DN in that order and returns the first message.
 * A change of SSL asks the enclosing wizard to refresh its invitation.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.LdapOptions;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;

import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The options of an LDAP module: the directory server, its port, SSL and the base DN.
 */
public class LdapModuleOptionsPanel extends ModuleOptionsPanel {

	private static final long serialVersionUID = 1L;

	private final GeneralOptionsPanel generalOptionsPanel = new GeneralOptionsPanel();

	public LdapModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(ctx, module, data);
		addRow(this, 0, generalOptionsPanel);
	}

	public GeneralOptionsPanel getGeneralOptionsPanel() {
		return generalOptionsPanel;
	}

	private LdapOptions options() {
		return (LdapOptions) data.getSecurityOptions();
	}

	public void updateData() {
		options().setServerAddress(generalOptionsPanel.txtServer.getText().trim());
		// The port is stored as trimmed text, not as a number; validateInputs checks that it
		// parses to a value from 1 to 65535.
		options().setPortNumber(generalOptionsPanel.txtPort.getText().trim());
		options().setUseSSL(generalOptionsPanel.chkSSL.isSelected());
		options().setBaseDN(generalOptionsPanel.txtBaseDN.getText().trim());
	}

	public String validateInputs() {
		// Example: server set, port "70000" and base DN blank gives the port message, because the
		// port comes before the base DN.
		return first(required(generalOptionsPanel.txtServer.getText(), "msg_module_server_missing"),
				port(generalOptionsPanel.txtPort.getText()),
				required(generalOptionsPanel.txtBaseDN.getText(), "msg_module_base_dn_missing"));
	}

	/**
	 * Where the directory is and how it is reached.
	 */
	public class GeneralOptionsPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final JTextField txtServer = new JTextField(options().getServerAddress(), 30);
		/**
		 * A stored port of null shows 389 instead.
		 */
		private final JTextField txtPort = new JTextField(options().getPortNumber() == null ? "389" : options().getPortNumber(), 6);
		private final JCheckBox chkSSL = new JCheckBox(resource.getString("chk_module_ssl"), options().isUseSSL());
		private final JTextField txtBaseDN = new JTextField(options().getBaseDN(), 30);

		GeneralOptionsPanel() {
			super(new GridBagLayout());
			addField(this, 0, "lbl_module_server", txtServer);
			addField(this, 2, "lbl_module_port", txtPort);
			// Rows: server 0-1, port 2-3, SSL 4, base DN 5-6, because addField takes two rows.
			addRow(this, 4, chkSSL);
			addField(this, 5, "lbl_module_base_dn", txtBaseDN);
			chkSSL.addActionListener(e -> updateInvitationMessage());
		}

		public boolean getIsSSLChecked() {
			return chkSSL.isSelected();
		}
	}
}
