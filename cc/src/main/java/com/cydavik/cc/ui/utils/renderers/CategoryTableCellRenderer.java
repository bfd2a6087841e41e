package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.persistable.category.Category;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Category cell as the category's name; an empty cell stays blank.
 */
public class CategoryTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		// Any value that is not a Category shows blank, not only null.
		setText(value instanceof Category ? ((Category) value).getName() : "");
	}
}
