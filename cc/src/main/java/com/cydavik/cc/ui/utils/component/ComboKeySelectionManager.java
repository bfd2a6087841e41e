package com.cydavik.cc.ui.utils.component;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * Lets a combo jump, on a typed key, to the next item whose text starts with it; the subclass
 * tells how an item's text is read.
 */
public abstract class ComboKeySelectionManager implements JComboBox.KeySelectionManager {

	public int selectionForKey(char key, ComboBoxModel<?> model) {
		int selected = -1;
		for (int i = 0; i < model.getSize(); i++) {
			// Matched by identity, not equals. With no selected item found, selected stays -1 and
			// the scan starts at item 0.
			if (model.getElementAt(i) == model.getSelectedItem()) {
				selected = i;
			}
		}
		char wanted = Character.toLowerCase(key);
		for (int n = 1; n <= model.getSize(); n++) {
			// Starts after the selected item and wraps, checking the selected item last. For
			// example, with 4 items and item 2 selected, it checks 3, 0, 1, 2.
			int i = (selected + n) % model.getSize();
			String text = textOf(model.getElementAt(i));
			if (text != null && text.length() > 0 && Character.toLowerCase(text.charAt(0)) == wanted) {
				return i;
			}
		}
		// Also returned for an empty model, or when no text starts with the key.
		return -1;
	}

	/**
	 * @return the text of an item of the combo, which may be null
	 */
	protected abstract String textOf(Object item);
}
