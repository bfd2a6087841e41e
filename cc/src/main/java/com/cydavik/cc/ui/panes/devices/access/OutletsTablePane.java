package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.OutletsTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The outlets tab of a power strip's pane: the outlets table.
 */
public class OutletsTablePane extends JPanel {

	private static final long serialVersionUID = 1L;

	public OutletsTablePane(CCContext ctx, OutletsTable table) {
		super(new BorderLayout());
		// The table sits in a scroll pane at the centre, so it fills the tab and scrolls when
		// long.
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
