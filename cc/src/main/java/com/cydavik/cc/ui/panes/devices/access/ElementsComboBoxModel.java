package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.ui.utils.combo.SortedComboBoxModel;

import java.util.Comparator;

/**
 * The category elements a combo offers, in the comparator's order.
 */
public class ElementsComboBoxModel extends SortedComboBoxModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Items keep the order the given comparator sets; nothing else is added.
	 */
	public ElementsComboBoxModel(Comparator comparator) {
		super(comparator);
	}
}
