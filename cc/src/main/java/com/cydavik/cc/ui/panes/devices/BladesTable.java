package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.ui.CCContext;

import java.util.Collection;

import javax.swing.JTable;

/**
 * A table of the blades of a blade chassis (BladeTableModel).
 */
public class BladesTable extends JTable {

	private static final long serialVersionUID = 1L;

	public BladesTable(CCContext ctx) {
		// setAllElements casts getModel() to BladeTableModel, so the model must stay of that
		// class.
		super(new BladeTableModel(ctx));
	}

	/**
	 * Shows these blade ports, the active ones checked as configured.
	 */
	public void setAllElements(Collection activePorts, Collection inactivePorts) {
		((BladeTableModel) getModel()).setAllElements(activePorts, inactivePorts);
	}
}
