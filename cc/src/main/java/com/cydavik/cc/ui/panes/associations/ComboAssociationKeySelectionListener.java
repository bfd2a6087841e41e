package com.cydavik.cc.ui.panes.associations;

import com.cydavik.cc.ui.utils.component.ComboKeySelectionManager;

/**
 * Lets a combo of association values jump, on a typed key, to the next item whose text starts
 * with it.
 */
public class ComboAssociationKeySelectionListener extends ComboKeySelectionManager {

	@Override
	protected String textOf(Object item) {
		// A null item reads as "null", so typing n can land on it.
		return String.valueOf(item);
	}
}
