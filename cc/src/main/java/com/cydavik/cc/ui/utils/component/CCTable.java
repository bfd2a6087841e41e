package com.cydavik.cc.ui.utils.component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The panes' table; its columns keep the order of the model's.
 */
public class CCTable extends JTable {

	private static final long serialVersionUID = 1L;

	public CCTable(TableModel model) {
		super(model);
		// Columns cannot be dragged, so view column indices always equal model indices.
		getTableHeader().setReorderingAllowed(false);
	}
}
