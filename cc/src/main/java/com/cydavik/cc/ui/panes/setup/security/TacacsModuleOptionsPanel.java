/*
 * Edits the TACACS+ server, port and shared secret held in the configuration data, starting each
 * field from the stored option. updateData writes the values back, and validateInputs reports the
 * first problem among the server, port and secret.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.TacacsOptions;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The options of a TACACS+ module: the server, its port and the secret shared with it.
 */
public class TacacsModuleOptionsPanel extends ModuleOptionsPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField txtServer = new JTextField(options().getTacacsServerAddress(), 30);
	private final JTextField txtPort = new JTextField(options().getTacacsPortNumber(), 6);
	private final JPasswordField txtSecret = new JPasswordField(options().getTacacsSharedSecret(), 30);

	public TacacsModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(ctx, module, data);
		addField(this, 0, "lbl_module_server", txtServer);
		addField(this, 2, "lbl_module_port", txtPort);
		addField(this, 4, "lbl_module_secret", txtSecret);
	}

	private TacacsOptions options() {
		return (TacacsOptions) data.getSecurityOptions();
	}

	public void updateData() {
		options().setTacacsServerAddress(txtServer.getText().trim());
		options().setTacacsPortNumber(txtPort.getText().trim());
		// Only the secret keeps its spaces; the server and port are trimmed before they are
		// stored.
		options().setTacacsSharedSecret(new String(txtSecret.getPassword()));
	}

	public String validateInputs() {
		// Example: server "tac1" and port "abc" gives the port message because parsing fails, and
		// the secret is never looked at.
		return first(required(txtServer.getText(), "msg_module_server_missing"), port(txtPort.getText()),
				required(new String(txtSecret.getPassword()), "msg_module_secret_missing"));
	}
}
