package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.bl.objects.persistable.category.Category;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Category cell as a combo box holding the category's name, so the cell looks like the
 * combo that edits it; an empty cell shows an empty combo.
 */
public class CategoryComboBoxTableCellRenderer extends JComboBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// One combo serves every cell, so the previous cell's item is cleared first.
		removeAllItems();
		addItem(value instanceof Category ? ((Category) value).getName() : "");
		// The colours follow the table's selection, like a plain cell.
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		return this;
	}
}
