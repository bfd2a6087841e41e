/*
 * Edits the RADIUS server, port and shared secret held in the configuration data. Each field
 * starts from the stored option, and updateData writes the values back. validateInputs checks the
 * server, then the port, then the secret, and returns the first message.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.dto.security.RadiusOptions;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The options of a RADIUS module: the server, its port and the secret shared with it.
 */
public class RadiusModuleOptionsPanel extends ModuleOptionsPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField txtServer = new JTextField(options().getRadiusServerAddress(), 30);
	private final JTextField txtPort = new JTextField(options().getRadiusPortNumber(), 6);
	private final JPasswordField txtSecret = new JPasswordField(options().getRadiusSharedSecret(), 30);

	public RadiusModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(ctx, module, data);
		addField(this, 0, "lbl_module_server", txtServer);
		addField(this, 2, "lbl_module_port", txtPort);
		addField(this, 4, "lbl_module_secret", txtSecret);
	}

	private RadiusOptions options() {
		return (RadiusOptions) data.getSecurityOptions();
	}

	public void updateData() {
		options().setRadiusServerAddress(txtServer.getText().trim());
		options().setRadiusPortNumber(txtPort.getText().trim());
		// The secret is stored untrimmed, unlike the server and the port.
		options().setRadiusSharedSecret(new String(txtSecret.getPassword()));
	}

	public String validateInputs() {
		return first(required(txtServer.getText(), "msg_module_server_missing"), port(txtPort.getText()),
				required(new String(txtSecret.getPassword()), "msg_module_secret_missing"));
	}
}
