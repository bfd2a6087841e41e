package com.cydavik.cc.ui.panes.associations;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lets a combo of association values jump, on a typed key, to the next item whose text starts
 * with it.
 */
public class ComboAssociationKeySelectionListener implements JComboBox.KeySelectionManager {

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
			String text = String.valueOf(model.getElementAt(i));
			if (text.length() > 0 && Character.toLowerCase(text.charAt(0)) == wanted) {
				return i;
			}
		}
		return -1;
	}
}
