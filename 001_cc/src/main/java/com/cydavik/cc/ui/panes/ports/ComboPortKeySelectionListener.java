package com.cydavik.cc.ui.panes.ports;

import com.cydavik.cc.bl.objects.persistable.port.Port;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lets a combo of ports jump, on a typed key, to the next port whose name starts with it.
 */
public class ComboPortKeySelectionListener implements JComboBox.KeySelectionManager {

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
			Object item = model.getElementAt(i);
			String name = item instanceof Port ? ((Port) item).getPortName() : String.valueOf(item);
			if (name != null && name.length() > 0 && Character.toLowerCase(name.charAt(0)) == wanted) {
				return i;
			}
		}
		return -1;
	}
}
