package com.cydavik.cc.ui.utils.renderers;

import com.cydavik.cc.ui.panes.ImportTreeItem;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the items of an import tree by their titles; an item the server did not import stands in
 * red.
 */
public class CategoryTreeCellRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		// The super call resets the text and colour on every call, so red does not carry over to
		// the next node.
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		Object item = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
		// A selected node keeps the selection colour; nodes that are not DefaultMutableTreeNode
		// are never red.
		if (item instanceof ImportTreeItem && ((ImportTreeItem) item).getState() == ImportTreeItem.FAILED && !selected) {
			setForeground(Color.RED);
		}
		return this;
	}
}
