package com.cydavik.cc.ui.utils.table.sorting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model whose rows are items kept in its comparator's order: row i shows lstItems.get(i).
 * Subclasses say how an item is shown in the columns.
 */
public abstract class TableSortModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	protected List lstItems = new ArrayList();

	protected final TableSortComparator comparator;

	public TableSortModel(TableSortComparator comparator) {
		this.comparator = comparator;
	}

	/**
	 * Shows these items in place of those shown.
	 */
	public void replaceAllWith(Collection items) {
		// Copying the collection means later changes to the caller's collection don't reach the
		// rows. The new rows are sorted at once.
		lstItems = new ArrayList(items);
		sort();
	}

	public void addItems(Collection items) {
		// Items already shown are added again rather than merged, so a row can appear twice.
		lstItems.addAll(items);
		sort();
	}

	public void removeItems(Collection items) {
		// Removing items keeps the rest in order, so no sort is needed. removeAll drops every
		// equal item, including duplicates.
		lstItems.removeAll(items);
		fireTableDataChanged();
	}

	public void removeAllItems() {
		lstItems.clear();
		fireTableDataChanged();
	}

	/**
	 * @return the item shown in this row
	 */
	public Object get(int row) {
		return lstItems.get(row);
	}

	/**
	 * @return the items in the order of the rows
	 */
	public List getAllItems() {
		// Changing the returned list leaves the rows alone.
		return new ArrayList(lstItems);
	}

	/**
	 * Orders the rows by the values of this column.
	 */
	public void sortByColumn(int column) {
		comparator.setSortColumn(column);
		sort();
	}

	private void sort() {
		// The rows are reordered before listeners hear of the change, so a repaint reads them in
		// the new order.
		Collections.sort(lstItems, comparator);
		fireTableDataChanged();
	}
}
