/*
 * Edits the Active Directory options held in the configuration data: the general tab takes the
 * domain and DNS server, and the advanced tab the SASL switch. The inner panels read their
 * starting values from options() in their field initializers, which works because the superclass
 * constructor has already stored data. updateData copies the widgets back into those options and
 * validateInputs checks them. A change of tab or of SASL asks the enclosing wizard to refresh its
 * invitation.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.ActiveDirectoryOptions;
import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;

import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The options of an Active Directory module, on two tabs: the domain and its DNS server, and, in
 * advanced, SASL.
 */
public class ADModuleOptionsPanel extends ModuleOptionsPanel {

	private static final long serialVersionUID = 1L;

	private final GeneralOptionsPanel generalOptionsPanel = new GeneralOptionsPanel();
	private final AdvancedOptionsPanel advancedOptionsPanel = new AdvancedOptionsPanel();

	public ADModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(ctx, module, data);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(resource.getString("tab_general"), generalOptionsPanel);
		tabs.addTab(resource.getString("tab_advanced"), advancedOptionsPanel);
		tabs.addChangeListener(e -> updateInvitationMessage());
		addRow(this, 0, tabs);
	}

	public GeneralOptionsPanel getGeneralOptionsPanel() {
		return generalOptionsPanel;
	}

	public AdvancedOptionsPanel getAdvancedOptionsPanel() {
		return advancedOptionsPanel;
	}

	/**
	 * Turns off the server's own DNS server, so the one entered finds the domain.
	 */
	public void unsetDefaultDns() {
		generalOptionsPanel.chkDefaultDns.setSelected(false);
		// setSelected fires no ActionEvent, so the checkbox listener does not run and the DNS
		// field has to be enabled here.
		generalOptionsPanel.txtDns.setEnabled(true);
	}

	private ActiveDirectoryOptions options() {
		return (ActiveDirectoryOptions) data.getSecurityOptions();
	}

	public void updateData() {
		options().setDomainName(generalOptionsPanel.getDomainName());
		options().setUseDefaultDns(generalOptionsPanel.chkDefaultDns.isSelected());
		// The DNS text is stored, trimmed, even when the default DNS is chosen.
		options().setDnsServer(generalOptionsPanel.txtDns.getText().trim());
		options().setUseSASL(advancedOptionsPanel.getIsSASLChecked());
	}

	public String validateInputs() {
		// The domain is checked first, and the DNS field only when the default DNS is off.
		// Example: domain "corp", default off and DNS blank gives msg_module_dns_missing.
		return first(required(generalOptionsPanel.getDomainName(), "msg_module_domain_missing"),
				generalOptionsPanel.chkDefaultDns.isSelected() ? null
						: required(generalOptionsPanel.txtDns.getText(), "msg_module_dns_missing"));
	}

	/**
	 * The domain and the DNS server that finds its controllers.
	 */
	public class GeneralOptionsPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final JTextField txtDomain = new JTextField(options().getDomainName(), 30);
		private final JCheckBox chkDefaultDns = new JCheckBox(resource.getString("chk_module_default_dns"),
				options().isUseDefaultDns());
		private final JTextField txtDns = new JTextField(options().getDnsServer(), 30);

		GeneralOptionsPanel() {
			super(new GridBagLayout());
			addField(this, 0, "lbl_module_domain", txtDomain);
			// Row 2 because addField used rows 0 and 1 for the domain's label and field; the DNS
			// then takes rows 3 and 4.
			addRow(this, 2, chkDefaultDns);
			addField(this, 3, "lbl_module_dns", txtDns);
			// Sets the starting state to match the stored option; the listener then follows the
			// user's clicks.
			txtDns.setEnabled(!chkDefaultDns.isSelected());
			chkDefaultDns.addActionListener(e -> txtDns.setEnabled(!chkDefaultDns.isSelected()));
		}

		public String getDomainName() {
			return txtDomain.getText().trim();
		}
	}

	/**
	 * How the domain controllers are reached.
	 */
	public class AdvancedOptionsPanel extends JPanel {

		private static final long serialVersionUID = 1L;

		private final JCheckBox chkSASL = new JCheckBox(resource.getString("chk_module_sasl"), options().isUseSASL());

		AdvancedOptionsPanel() {
			super(new GridBagLayout());
			addRow(this, 0, chkSASL);
			chkSASL.addActionListener(e -> updateInvitationMessage());
		}

		public boolean getIsSASLChecked() {
			return chkSASL.isSelected();
		}
	}
}
