package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.BladesTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The blades tab of a blade chassis's pane: the blades table.
 */
public class BladesTablePane extends JPanel {

	private static final long serialVersionUID = 1L;

	public BladesTablePane(CCContext ctx, BladesTable table) {
		super(new BorderLayout());
		// Wrapping the table in a scroll pane is what shows its column header and lets many rows
		// scroll.
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
