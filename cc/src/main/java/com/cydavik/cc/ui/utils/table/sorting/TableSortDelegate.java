package com.cydavik.cc.ui.utils.table.sorting;

import javax.swing.JTable;
import javax.swing.RowSorter;

/**
 * Looks after the order a table's rows are shown in.
 */
public class TableSortDelegate {

	private final JTable table;

	public TableSortDelegate(JTable table) {
		this.table = table;
	}

	/**
	 * Drops any sort the rows are shown in, so the table's rows are the model's rows again, in the
	 * model's order.
	 */
	public void cancelSorting() {
		// A table without a row sorter is left as it is. Null sort keys bring back the model's
		// order.
		RowSorter sorter = table.getRowSorter();
		if (sorter != null) {
			sorter.setSortKeys(null);
		}
	}
}
