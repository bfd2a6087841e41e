package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.ui.CCContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of an AssociationsTable: a category, one of its elements, and whether that element
 * applies to the device's nodes as well. An empty cell holds null. In add mode the category of a
 * row is fixed.
 */
public class CategoryElementWithCheckBoxesTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COLUMN_CATEGORY = 0;
	public static final int COLUMN_ELEMENT = 1;
	public static final int COLUMN_APPLY_TO_NODES = 2;

	private final String[] columnNames;
	private final boolean addMode;
	/**
	 * One Row per table row, in display order; empty cells hold null.
	 */
	private final List<Row> rows = new ArrayList<Row>();

	private static class Row {
		Category category;
		CategoryElement element;
		boolean applyToNodes;
	}

	public CategoryElementWithCheckBoxesTableModel(CCContext ctx, boolean addMode) {
		this.addMode = addMode;
		this.columnNames = new String[] { ctx.getResourceBundle().getString("th_category"),
				ctx.getResourceBundle().getString("th_element"), ctx.getResourceBundle().getString("th_apply_to_node") };
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Boolean.class makes a JTable render and edit the third column as a check box.
		return column == COLUMN_APPLY_TO_NODES ? Boolean.class : Object.class;
	}

	/**
	 * The category is fixed in add mode, an element can be chosen once the row has a category.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		switch (column) {
		case COLUMN_CATEGORY:
			return !addMode;
		case COLUMN_ELEMENT:
			// A row has a category here when the reference is non-null. addEmptyRow leaves it
			// null, so that row's element cell is read-only.
			return rows.get(row).category != null;
		default:
			// The apply-to-nodes box is editable in every row, in add mode too.
			return true;
		}
	}

	public Object getValueAt(int row, int column) {
		Row r = rows.get(row);
		switch (column) {
		case COLUMN_CATEGORY:
			return r.category;
		case COLUMN_ELEMENT:
			return r.element;
		default:
			return Boolean.valueOf(r.applyToNodes);
		}
	}

	/**
	 * Choosing another category empties the row's element.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		Row r = rows.get(row);
		switch (column) {
		case COLUMN_CATEGORY:
			// Compared by reference, so setting an equal but distinct Category still clears the
			// element.
			if (r.category != value) {
				// Any value other than null or a Category, such as text from an editor, throws
				// ClassCastException.
				r.category = (Category) value;
				r.element = null;
			}
			break;
		case COLUMN_ELEMENT:
			// Null clears the element; any other value must be a CategoryElement or the cast
			// throws.
			r.element = (CategoryElement) value;
			break;
		default:
			// Anything but Boolean.TRUE, including null, unchecks the box.
			r.applyToNodes = Boolean.TRUE.equals(value);
		}
		fireTableRowsUpdated(row, row);
	}

	/**
	 * Inserts a row with no category and no element.
	 * 
	 * @param position the index the row gets, from 0 to getRowCount()
	 */
	public void addEmptyRow(int position) {
		rows.add(position, new Row());
		fireTableRowsInserted(position, position);
	}

	/**
	 * Appends a filled row at the end, after any rows already shown.
	 */
	void addRow(Category category, CategoryElement element, boolean applyToNodes) {
		Row r = new Row();
		r.category = category;
		r.element = element;
		r.applyToNodes = applyToNodes;
		rows.add(r);
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void removeRow(int row) {
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	void clear() {
		rows.clear();
		// Every row is gone, so the whole table is reported changed.
		fireTableDataChanged();
	}
}
