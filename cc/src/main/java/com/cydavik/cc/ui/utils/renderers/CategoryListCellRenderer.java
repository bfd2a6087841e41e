package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.persistable.category.Category;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a Category in a list or combo box as the category's name.
 */
public class CategoryListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Anything else, null included, is passed on as it is for the default rendering.
		return super.getListCellRendererComponent(list, value instanceof Category ? ((Category) value).getName() : value,
				index, isSelected, cellHasFocus);
	}
}
