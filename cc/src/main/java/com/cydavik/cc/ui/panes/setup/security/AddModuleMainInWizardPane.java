/*
 * Collects the new module's name and type in the wizard's first step. showPanel fills the type
 * list from the shared AddModuleWizardContext and must run before hidePanel, which reads that same
 * context and stores in it a new JaasPolicyModule built from the trimmed name and the selected
 * type. validateInputs rejects a blank name or a missing type.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.bl.objects.persistable.security.JaasPolicyModule;
import com.cydavik.cc.bl.objects.persistable.security.pk.JaasPolicyModuleTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.wizard.CCWizardContext;
import com.cydavik.cc.ui.panes.wizard.CCWizardPane;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * First step of the add-module wizard: the module's name and kind.
 */
public class AddModuleMainInWizardPane extends CCWizardPane {

	private static final long serialVersionUID = 1L;

	private JTextField txtName;
	private JComboBox cmbType;
	private AddModuleWizardContext wizardContext;

	public AddModuleMainInWizardPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	protected void initComponents() {
		txtName = new JTextField(30);
		cmbType = new JComboBox();
		cmbType.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				// Types arrive as JaasPolicyModuleTypePK keys, so only their type name is shown;
				// any other value is drawn as the default renderer would draw it.
				return super.getListCellRendererComponent(list,
						value instanceof JaasPolicyModuleTypePK ? ((JaasPolicyModuleTypePK) value).getModuleTypeName() : value,
						index, isSelected, cellHasFocus);
			}
		});
		addRow(0, "lbl_module_name", txtName);
		addRow(2, "lbl_module_type", cmbType);
		// An empty filler in row 4 with weights 1,1 takes the spare space and keeps the fields at
		// the top.
		add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void addRow(int row, String labelKey, Component field) {
		JLabel label = new JLabel(resource.getString(labelKey));
		label.setLabelFor(field);
		add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(4, 4, 0, 4), 0, 0));
		// The field goes on the row under its label, so each call uses two rows, which is why the
		// rows given are 0 and 2.
		add(field, new GridBagConstraints(0, row + 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 4, 4), 0, 0));
	}

	@Override
	protected void resetPanel() {
		txtName.setText("");
		cmbType.removeAllItems();
	}

	/**
	 * Offers the kinds of module the wizard was given, keeping the one chosen before.
	 */
	@Override
	protected void showPanel(CCWizardContext wizardCtx) {
		wizardContext = (AddModuleWizardContext) wizardCtx;
		// Read before the list is cleared so that coming back to this step keeps the choice. While
		// reloading, the first type added becomes selected; setSelectedItem then moves to the old
		// choice only if an equal item is in the new list.
		Object chosen = cmbType.getSelectedItem();
		cmbType.removeAllItems();
		for (Object type : wizardContext.getModuleTypes()) {
			cmbType.addItem(type);
		}
		if (chosen != null) {
			cmbType.setSelectedItem(chosen);
		}
	}

	/**
	 * The wizard then holds a module of the name and kind entered.
	 */
	@Override
	protected void hidePanel() {
		wizardContext.setModule(new JaasPolicyModule(txtName.getText().trim(),
				(JaasPolicyModuleTypePK) cmbType.getSelectedItem()));
	}

	@Override
	protected String validateInputs() {
		if (txtName.getText().trim().length() == 0) {
			return resource.getString("msg_module_name_missing");
		}
		if (cmbType.getSelectedItem() == null) {
			return resource.getString("msg_module_type_missing");
		}
		return null;
	}
}
