package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import javax.swing.JPanel;

/**
 * A tab of a device pane. Its components are built when it is made; its data is loaded by
 * invokeAction when the tab is selected, or by the pane calling execute.
 */
public abstract class DevicePaneTab extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	protected boolean isAddMode;

	public DevicePaneTab(CCContext ctx, boolean isAddMode) {
		this.ctx = ctx;
		this.resource = ctx.getResourceBundle();
		this.isAddMode = isAddMode;
		// initComponents and layoutComponents run here, before the subclass's own field
		// initializers and constructor body. A subclass field that has an initializer is set again
		// afterwards and loses what these calls stored in it.
		initComponents();
		layoutComponents();
	}

	/**
	 * @return the tab's number, which the device panes key their load state by
	 */
	public abstract int getTabTitle();

	public abstract void initComponents();

	public abstract void layoutComponents();

	/**
	 * Loads the tab's data from the server.
	 */
	public abstract void execute();

	/**
	 * @return true when the tab's data must be loaded again on its next selection
	 */
	public abstract boolean reloadData();

	/**
	 * Empties what the user entered.
	 */
	public abstract void reset();

	/**
	 * Loads the tab's data and shows it.
	 */
	public void invokeAction() {
		execute();
		// Revalidated and repainted after execute, so components that loading added or changed are
		// laid out and drawn.
		revalidate();
		repaint();
	}
}
