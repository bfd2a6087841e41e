package com.cydavik.cc.ui.utils.table.sorting;

import java.util.Comparator;

/**
 * Orders a TableSortModel's rows by the values of one of its columns.
 */
public abstract class TableSortComparator implements Comparator {

	/** The column the rows are ordered by; the first at start. */
	protected int sortColumn;

	/**
	 * The new column only takes effect at the next sort; the rows stay in their current order
	 * until then.
	 */
	public void setSortColumn(int sortColumn) {
		this.sortColumn = sortColumn;
	}
}
