package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.ui.utils.combo.SortedComboBoxModel;

import java.util.Comparator;

/**
 * The categories a combo offers, in the comparator's order.
 */
public class CategoriesComboBoxModel extends SortedComboBoxModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The comparator sets the order in which the combo lists the categories.
	 */
	public CategoriesComboBoxModel(Comparator comparator) {
		super(comparator);
	}
}
