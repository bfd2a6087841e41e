package com.cydavik.cc.ui.panes.nodes;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import javax.swing.JPanel;

/**
 * A tab of a node pane. Its components are built when it is made; its data is loaded by execute,
 * which the node pane calls each time it opens a node.
 */
public abstract class NodePaneTab extends JPanel {

	private static final long serialVersionUID = 1L;

	protected CCContext ctx;
	protected CCResourceBundle resource;
	/** The pane the tab is on, or null for a tab used on its own. */
	protected NodePane nodePane;
	/** Whether the tab is filled for a node being added; the node pane edits nodes only. */
	protected boolean isAddAction;

	/**
	 * @param nodePane the pane the tab is on, or null
	 */
	public NodePaneTab(CCContext ctx, NodePane nodePane) {
		this.ctx = ctx;
		// Set before the calls below, because initComponents and layoutComponents read resource.
		this.resource = ctx.getResourceBundle();
		this.nodePane = nodePane;
		// These overridable methods run before any subclass field initializer or constructor body,
		// so they see only state set in this constructor.
		initComponents();
		layoutComponents();
	}

	/**
	 * @return the tab's number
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
}
