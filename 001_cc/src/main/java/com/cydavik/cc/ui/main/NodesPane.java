package com.cydavik.cc.ui.main;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The main window's nodes tree. The window lists no nodes yet, so the tree is empty.
 */
public class NodesPane {

	/**
	 * @param coreObjects the NodeIDs of nodes
	 * @return the tree nodes that show them
	 */
	public Collection getTreeNodesFromCoreObjects(Collection coreObjects) {
		return new ArrayList();
	}

	/**
	 * Selects these tree nodes and, when show is set, opens the selected node's pane.
	 */
	public void showSelectedNode(Collection treeNodes, boolean show) {
	}
}
