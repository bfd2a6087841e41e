package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.ui.CCContext;

import java.util.Collection;

import javax.swing.JTable;

/**
 * A table of the outlets of a power strip (OutletTableModel).
 */
public class OutletsTable extends JTable {

	private static final long serialVersionUID = 1L;

	public OutletsTable(CCContext ctx) {
		// setAllElements casts getModel() to OutletTableModel, so the model must stay of that
		// class.
		super(new OutletTableModel(ctx));
	}

	/**
	 * Shows these outlet ports, the active ones checked as configured.
	 */
	public void setAllElements(Collection activePorts, Collection inactivePorts) {
		((OutletTableModel) getModel()).setAllElements(activePorts, inactivePorts);
	}
}
