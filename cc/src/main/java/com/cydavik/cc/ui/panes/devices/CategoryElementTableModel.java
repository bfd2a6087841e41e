package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.ui.CCContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a node's association table: a category with its elements and the one chosen. A row
 * not given a category yet holds a blank one (no key, no name, no elements), shown empty. In add
 * mode the category of a row is fixed.
 */
public class CategoryElementTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final String[] columnNames;
	private final boolean addMode;
	/**
	 * One CategoryElements per table row, in display order. setValueAt may replace a row with a
	 * new object.
	 */
	private final List<CategoryElements> rows = new ArrayList<CategoryElements>();
	/** Each Category offered, mapped to a collection of its CategoryElement objects. */
	private Map allCategories;

	/**
	 * A row: a category, its elements, and the element chosen, or null.
	 */
	public static class CategoryElements {
		public Category categ;
		public Collection elements;
		public CategoryElement selElement;

		public CategoryElements(Category categ, Collection elements) {
			this.categ = categ;
			this.elements = elements;
		}
	}

	public CategoryElementTableModel(CCContext ctx, boolean addMode) {
		this.addMode = addMode;
		// The headings are read once here, so they keep the bundle's text from construction time.
		this.columnNames = new String[] { ctx.getResourceBundle().getString("th_category"),
				ctx.getResourceBundle().getString("th_element") };
	}

	/**
	 * @param allCategories each Category offered, mapped to a collection of its CategoryElement
	 *            objects; a row given a category takes its elements from here
	 */
	public void setAllCategories(Map allCategories) {
		this.allCategories = allCategories;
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

	/**
	 * The category is fixed in add mode, an element can be chosen once the row has a category.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// The element column stays read-only on a blank row, so an element is never chosen before
		// its category.
		return column == 0 ? !addMode : !isBlank(rows.get(row));
	}

	/**
	 * @return column 0 the row's Category, column 1 its chosen CategoryElement; null when empty
	 */
	public Object getValueAt(int row, int column) {
		CategoryElements cels = rows.get(row);
		if (column == 0) {
			// A blank row shows an empty cell rather than its placeholder Category.
			return isBlank(cels) ? null : cels.categ;
		}
		return cels.selElement;
	}

	/**
	 * Choosing another category empties the row's element; a value of another kind (text typed
	 * into an editor) is ignored.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		CategoryElements cels = rows.get(row);
		if (column == 0 && value instanceof Category) {
			// Choosing an equal category again keeps the row and its chosen element.
			if (!value.equals(cels.categ)) {
				// The row object is replaced, not changed, so a CategoryElements taken earlier
				// from get() keeps the old category. Its elements are null when no map is set or
				// the map has no entry for the category.
				rows.set(row, new CategoryElements((Category) value,
						allCategories == null ? null : (Collection) allCategories.get(value)));
			}
		} else if (column == 1 && !isBlank(cels) && (value == null || value instanceof CategoryElement)) {
			// Null clears the chosen element; a blank row ignores every element value.
			cels.selElement = (CategoryElement) value;
		}
		// The row is reported updated even when the value was ignored.
		fireTableRowsUpdated(row, row);
	}

	/**
	 * @return the row, or null when the index is out of range (e.g. -1 for no selection)
	 */
	public CategoryElements get(int row) {
		return row < 0 || row >= rows.size() ? null : rows.get(row);
	}

	public void add(CategoryElements cels) {
		rows.add(cels);
		// The new row is always the last one.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	/**
	 * Inserts a row with a blank category.
	 *
	 * @param position the index the row gets, from 0 to getRowCount()
	 */
	public void addEmptyRow(int position) {
		rows.add(position, new CategoryElements(new Category(), new ArrayList()));
		fireTableRowsInserted(position, position);
	}

	public void removeRow(int row) {
		// An index outside 0 to getRowCount() - 1 throws IndexOutOfBoundsException.
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	private static boolean isBlank(CategoryElements cels) {
		// Blankness depends on the primary key alone: a Category with a name but no key still
		// counts as blank.
		return cels.categ.getPrimaryKey() == null;
	}

	public void clear() {
		rows.clear();
		// Every row is gone, so the whole table is reported changed.
		fireTableDataChanged();
	}
}
