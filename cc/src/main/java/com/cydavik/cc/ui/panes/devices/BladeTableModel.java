package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.ui.CCContext;

/**
 * The blades of a blade chassis: configured, name and slot.
 */
public class BladeTableModel extends PortsTableModel {

	private static final long serialVersionUID = 1L;

	public BladeTableModel(CCContext ctx) {
		// The name column is headed by th_blade_name and the number column by th_slot.
		super(ctx, "th_blade_name", "th_slot");
	}
}
