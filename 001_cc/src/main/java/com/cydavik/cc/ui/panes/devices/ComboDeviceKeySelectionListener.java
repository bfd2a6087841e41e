package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lets a combo of devices or device types jump, on a typed key, to the next item whose name starts
 * with it.
 */
public class ComboDeviceKeySelectionListener implements JComboBox.KeySelectionManager {

	public int selectionForKey(char key, ComboBoxModel<?> model) {
		int selected = -1;
		for (int i = 0; i < model.getSize(); i++) {
			if (model.getElementAt(i) == model.getSelectedItem()) {
				selected = i;
			}
		}
		char wanted = Character.toLowerCase(key);
		for (int n = 1; n <= model.getSize(); n++) {
			int i = (selected + n) % model.getSize();
			String name = nameOf(model.getElementAt(i));
			if (name.length() > 0 && Character.toLowerCase(name.charAt(0)) == wanted) {
				return i;
			}
		}
		return -1;
	}

	private static String nameOf(Object item) {
		String name = item instanceof ApplianceType ? ((ApplianceType) item).getName()
				: item instanceof Appliance ? ((Appliance) item).getName() : String.valueOf(item);
		return name == null ? "" : name;
	}
}
