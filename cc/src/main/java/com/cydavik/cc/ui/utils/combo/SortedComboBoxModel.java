package com.cydavik.cc.ui.utils.combo;

import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model that keeps its items in its comparator's order: each item added goes where
 * the order puts it. The first item added to an empty model is selected.
 */
public class SortedComboBoxModel extends DefaultComboBoxModel {

	private static final long serialVersionUID = 1L;

	private final Comparator comparator;

	public SortedComboBoxModel(Comparator comparator) {
		this.comparator = comparator;
	}

	@Override
	public void addElement(Object item) {
		int index = 0;
		// The scan goes past items that compare equal, so equal items keep the order they were
		// added in. For example, adding b to [a, b, c] places it after the existing b.
		while (index < getSize() && comparator.compare(getElementAt(index), item) <= 0) {
			index++;
		}
		insertElementAt(item, index);
		// Selects only the first item added, and only if nothing is selected yet. A null item is
		// never selected.
		if (getSize() == 1 && getSelectedItem() == null && item != null) {
			setSelectedItem(item);
		}
	}
}
