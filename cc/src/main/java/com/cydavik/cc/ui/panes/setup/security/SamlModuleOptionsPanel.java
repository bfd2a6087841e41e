/*
 * Edits the SAML entity ID, sign-on URL and signing certificate held in the configuration data.
 * Each field starts from the stored option, and updateData writes the trimmed texts back.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.SamlOptions;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The options of a SAML module: the identity provider's entity ID, where users sign on, and the
 * certificate its assertions are signed with.
 */
public class SamlModuleOptionsPanel extends ModuleOptionsPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField txtEntityId = new JTextField(options().getEntityId(), 30);
	private final JTextField txtSignOnUrl = new JTextField(options().getSingleSignOnUrl(), 30);
	private final JTextArea txtCertificate = new JTextArea(options().getSigningCertificate(), 6, 30);

	public SamlModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(ctx, module, data);
		addField(this, 0, "lbl_module_entity_id", txtEntityId);
		addField(this, 2, "lbl_module_sso_url", txtSignOnUrl);
		// The certificate area sits in a scroll pane, so long certificate text scrolls instead of
		// growing the panel.
		addField(this, 4, "lbl_module_certificate", new JScrollPane(txtCertificate));
	}

	private SamlOptions options() {
		return (SamlOptions) data.getSecurityOptions();
	}

	public void updateData() {
		options().setEntityId(txtEntityId.getText().trim());
		options().setSingleSignOnUrl(txtSignOnUrl.getText().trim());
		options().setSigningCertificate(txtCertificate.getText().trim());
	}

	/**
	 * The sign-on URL must be an https one.
	 */
	public String validateInputs() {
		return first(required(txtEntityId.getText(), "msg_module_entity_id_missing"),
				txtSignOnUrl.getText().trim().startsWith("https://") ? null : resource.getString("msg_module_sso_url_wrong"));
	}
}
