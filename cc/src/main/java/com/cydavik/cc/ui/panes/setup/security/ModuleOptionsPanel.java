package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.dto.security.JaasModuleConfigurationData;
import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.wizard.CCDialogWizard;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The options of one kind of authentication module, edited in the add-module wizard: the panel
 * shows the options of the configuration it is given and puts what is entered back into them.
 */
public abstract class ModuleOptionsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	protected JaasPolicyModule module;
	protected JaasModuleConfigurationData data;

	public ModuleOptionsPanel(CCContext ctx, JaasPolicyModule module, JaasModuleConfigurationData data) {
		super(new GridBagLayout());
		this.ctx = ctx;
		// The bundle is read from ctx once, so ctx must not be null.
		this.resource = ctx.getResourceBundle();
		this.module = module;
		this.data = data;
	}

	/**
	 * Puts what is entered into the configuration's options.
	 */
	public abstract void updateData();

	/**
	 * @return why what is entered cannot be taken, or null
	 */
	public abstract String validateInputs();

	public JaasModuleConfigurationData getData() {
		return data;
	}

	/**
	 * Adds a field under its label, at this row and the next, to a panel of a GridBagLayout.
	 */
	protected void addField(JPanel panel, int row, String labelKey, Component field) {
		// The label sits at this row and the field one row below, so each field takes two rows.
		// Callers therefore step by 2, as in 0, 2, 4.
		JLabel label = new JLabel(resource.getString(labelKey));
		label.setLabelFor(field);
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
		addRow(panel, row + 1, field);
	}

	/**
	 * Adds a component at a row of a panel of a GridBagLayout.
	 */
	protected static void addRow(JPanel panel, int row, Component field) {
		// A weightx of 1.0 with HORIZONTAL fill stretches the component across the panel's width.
		panel.add(field, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
	}

	/**
	 * Shows the wizard's invitation again, when what it depends on changed.
	 */
	protected void updateInvitationMessage() {
		// There is no wizard ancestor while the panel is outside a CCDialogWizard, for example
		// before it is added, and then nothing is refreshed.
		CCDialogWizard wizard = (CCDialogWizard) SwingUtilities.getAncestorOfClass(CCDialogWizard.class, this);
		if (wizard != null) {
			wizard.updateInvitationMessage();
		}
	}

	/**
	 * @return the message when the text is empty, else null
	 */
	protected String required(String text, String messageKey) {
		// Text that is only blanks counts as missing, the same as null or empty.
		return text == null || text.trim().length() == 0 ? resource.getString(messageKey) : null;
	}

	/**
	 * @return null when the text is a port number from 1 to 65535, else the message saying so
	 */
	protected String port(String text) {
		try {
			// Blanks around the number are ignored, so " 443 " passes. "0", "65536" and "8O" all
			// get the message.
			int port = Integer.parseInt(text.trim());
			if (port >= 1 && port <= 65535) {
				return null;
			}
		} catch (NumberFormatException e) {
			// not a number
		}
		return resource.getString("msg_module_port_wrong");
	}

	/**
	 * @return the first message that is not null
	 */
	protected static String first(String... messages) {
		// The argument order is the priority. Every check has already been evaluated before this
		// loop runs.
		for (String message : messages) {
			if (message != null) {
				return message;
			}
		}
		return null;
	}
}
