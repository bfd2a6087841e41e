package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.ui.CCContext;

/**
 * The outlets of a power strip: configured, name and number.
 */
public class OutletTableModel extends PortsTableModel {

	private static final long serialVersionUID = 1L;

	public OutletTableModel(CCContext ctx) {
		// The name column is headed by th_outlet_name and the number column by th_outlet_number.
		super(ctx, "th_outlet_name", "th_outlet_number");
	}
}
