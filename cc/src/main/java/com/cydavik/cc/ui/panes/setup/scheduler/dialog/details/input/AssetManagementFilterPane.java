package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.renderers.ApplianceTypeListCellRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses the device type the asset-management report covers, or every type.
 */
public class AssetManagementFilterPane extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The combo holds Object because index 0 is the localized "all types" string and every later
	 * entry is an ApplianceType; the getter and setter below rely on that layout.
	 */
	private final JComboBox<Object> cmbDeviceTypes = new JComboBox<Object>();
	private final String allTypes;

	/**
	 * @param devicesTypes the ApplianceType objects to choose from, in their order
	 */
	public AssetManagementFilterPane(CCContext ctx, List devicesTypes) {
		super(new GridBagLayout());
		allTypes = ctx.getResourceBundle().getString("cmb_all_device_types");
		cmbDeviceTypes.addItem(allTypes);
		for (Object type : devicesTypes) {
			cmbDeviceTypes.addItem(type);
		}
		cmbDeviceTypes.setRenderer(new ApplianceTypeListCellRenderer());
		add(new JLabel(ctx.getResourceBundle().getString("lbl_device_type")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(cmbDeviceTypes, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	}

	/**
	 * @return the device type chosen, or null for every type
	 */
	public ApplianceType getSelectedDeviceType() {
		Object selected = cmbDeviceTypes.getSelectedItem();
		// The "all types" string and an empty selection both fail the instanceof test, so either
		// one yields null.
		return selected instanceof ApplianceType ? (ApplianceType) selected : null;
	}

	/**
	 * Chooses the device type with the key of this one, or every type when it is null or not
	 * among them.
	 */
	public void setSelectedDeviceType(ApplianceType value) {
		cmbDeviceTypes.setSelectedItem(allTypes);
		// The loop starts at 1 to skip the "all types" string; the cast holds only because every
		// item after index 0 is an ApplianceType. There is no break, so if two items share a key
		// the last one is selected.
		for (int i = 1; value != null && i < cmbDeviceTypes.getItemCount(); i++) {
			if (((ApplianceType) cmbDeviceTypes.getItemAt(i)).getPrimaryKey().equals(value.getPrimaryKey())) {
				cmbDeviceTypes.setSelectedIndex(i);
			}
		}
	}
}
