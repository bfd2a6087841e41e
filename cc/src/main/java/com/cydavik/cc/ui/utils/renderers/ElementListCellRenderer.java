/*
 * Shows a CategoryElement in a list by its category value and leaves all drawing to the default
 * list renderer.
 */
package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a CategoryElement in a list or combo box as the element's value.
 */
public class ElementListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Other values pass through unchanged, so the default renderer shows their toString, or
		// nothing for null.
		return super.getListCellRendererComponent(list,
				value instanceof CategoryElement ? ((CategoryElement) value).getCategoryValue() : value, index, isSelected,
				cellHasFocus);
	}
}
