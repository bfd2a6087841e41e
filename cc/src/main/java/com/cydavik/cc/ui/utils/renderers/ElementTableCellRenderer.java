package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a CategoryElement cell as the element's value; an empty cell stays blank.
 */
public class ElementTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	protected void setValue(Object value) {
		// Any value that is not a CategoryElement shows blank, not only null.
		setText(value instanceof CategoryElement ? ((CategoryElement) value).getCategoryValue() : "");
	}
}
