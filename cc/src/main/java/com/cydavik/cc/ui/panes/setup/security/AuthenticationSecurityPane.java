/*
 * Shows the server's authentication modules in a two-column table and adds new ones. showPane
 * checks permissions, loads the modules and passes them to setModules, which copies them into the
 * list the table model reads and updates the static SAML flag. The add button runs the wizard, and
 * when showWizard returns true a progress action adds the module on the server and hands the
 * refetched list back to setModules.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.BaseInTabbedPane;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.CCTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;

/**
 * Lists the authentication modules the server holds and adds one through the add-module wizard.
 */
public class AuthenticationSecurityPane extends BaseInTabbedPane {

	private static final long serialVersionUID = 1L;

	/** Whether the server holds a SAML module; the wizard then offers no other. */
	static boolean hasSamlModule;

	private List modules; // of JaasPolicyModule
	private ModulesModel tblModulesModel;

	public AuthenticationSecurityPane(CCContext ctx, CCPane parent) {
		super(ctx, parent);
	}

	public void initComponents() {
		// Runs from CCPane's constructor, before this class's field initializers.
		modules = new ArrayList();
		tblModulesModel = new ModulesModel();
		JScrollPane jspModules = new JScrollPane(new CCTable(tblModulesModel));
		jspModules.setPreferredSize(new Dimension(500, 200));
		add(jspModules, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(new JButton(new AddModuleAction()), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	}

	public boolean showPane() {
		// Both permissions are needed. Without either one, false is returned before any module is
		// loaded, and SecuritySettingsPane then adds no tab for this pane.
		if (!access.getSecurityConfigurationAccess().hasPermissionOverMethod("getAllModules")
				|| !access.getSecurityConfigurationAccess().hasPermissionOverMethod("addModule")) {
			return false;
		}
		setModules(access.getSecurityConfigurationAccess().getAllModules());
		return true;
	}

	public void hidePane() {
	}

	public String getInvitationMessage() {
		return resource.getString("hdr_authentication_security_invitation");
	}

	private void setModules(Collection held) {
		// Copied so the table does not change with the caller's collection; null gives an empty
		// list.
		modules = held == null ? new ArrayList() : new ArrayList(held);
		// Reset before the scan because the flag is static and shared by every instance. A type
		// name "saml" in any letter case sets it.
		hasSamlModule = false;
		for (Object module : modules) {
			if ("SAML".equalsIgnoreCase(((JaasPolicyModule) module).getModuleTypeId().getModuleTypeName())) {
				hasSamlModule = true;
			}
		}
		// The table rereads its row count and values from the new list.
		tblModulesModel.fireTableDataChanged();
	}

	/**
	 * Runs the wizard, then adds the module it was given.
	 */
	private class AddModuleAction extends CCProgressAction {

		private static final long serialVersionUID = 1L;

		private AddModuleWizardDialog wizard;

		public AddModuleAction() {
			super(AuthenticationSecurityPane.this.ctx, AuthenticationSecurityPane.this.resource.getString("btn_add_module"));
		}

		public void actionPerformed(ActionEvent e) {
			wizard = new AddModuleWizardDialog(ctx);
			if (wizard.showWizard()) {
				// Only a wizard confirmed by showWizard starts the progress action. The wizard is
				// kept in a field so that execute and postExecute can read its module.
				super.actionPerformed(e);
			}
		}

		protected String getStatusMessage() {
			return resource.getString("stm_add_module");
		}

		/**
		 * @return the modules the server then holds, or the message that the module was not added
		 */
		protected Object execute() {
			// A null result from addModule means the module was not added, and the message naming
			// it is returned instead of a list.
			if (access.getSecurityConfigurationAccess().addModule(wizard.getModule(), wizard.getModuleConfiguration()) == null) {
				return resource.getMessage("msg_module_not_added", new Object[] { wizard.getModule().getModuleName() });
			}
			return access.getSecurityConfigurationAccess().getAllModules();
		}

		protected void postExecute(Object obj) {
			super.postExecute(obj);
			// Only a Collection refreshes the table and the status. The message returned on
			// failure gets no handling here beyond super.postExecute.
			if (obj instanceof Collection) {
				setModules((Collection) obj);
				ctx.getMainPane().setStatus(resource.getMessage("ssm_module_added", new Object[] { wizard.getModule().getModuleName() }));
			}
		}
	}

	private class ModulesModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getColumnCount() {
			return 2;
		}

		public int getRowCount() {
			return modules.size();
		}

		public Object getValueAt(int row, int col) {
			JaasPolicyModule module = (JaasPolicyModule) modules.get(row);
			// Column 0 gives the module name, and any other column gives its type name.
			return col == 0 ? module.getModuleName() : module.getModuleTypeId().getModuleTypeName();
		}

		public String getColumnName(int col) {
			return resource.getString(col == 0 ? "th_module_name" : "th_module_type");
		}
	}
}
