/*
 * Fills a flat tree with the given nodes and opens a node pane when the user picks one. setNodes
 * rebuilds the tree and finds the previous selection again by id, using NodeID keys through
 * getTreeNodesFromCoreObjects and showSelectedNode. The shared openOnSelection flag mutes the
 * selection listener during these programmatic changes, so only the user's own selections open a
 * pane.
 */
package com.cydavik.cc.ui.main;

import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.main.managers.tree.NodeID;
import com.cydavik.cc.ui.panes.nodes.NodePane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The main window's nodes tree: a tree node per node the server holds. Selecting one opens its
 * node pane.
 */
public class NodesPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final CCContext ctx;
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
	private final DefaultTreeModel model = new DefaultTreeModel(root);
	private final JTree tree = new JTree(model);
	/**
	 * Made on the first showNodePane call and then reused for every later node.
	 */
	private NodePane nodePane;
	/** Whether selecting a tree node opens its pane; off while the tree is filled. */
	private boolean openOnSelection = true;

	public NodesPane(CCContext ctx) {
		super(new BorderLayout());
		this.ctx = ctx;
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				// Nodes show by name; any other user object is passed through unchanged.
				Object shown = ((DefaultMutableTreeNode) value).getUserObject();
				return super.getTreeCellRendererComponent(tree, shown instanceof Node ? ((Node) shown).getName() : shown,
						sel, expanded, leaf, row, hasFocus);
			}
		});
		// The listener fires on every selection change, including programmatic ones and clearing,
		// so both the flag and the null check are needed to avoid opening a pane.
		tree.addTreeSelectionListener(e -> {
			Node node = getSelectedNode();
			if (openOnSelection && node != null) {
				showNodePane(node);
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
	}

	/**
	 * Shows these nodes in the tree; the node selected stays selected.
	 */
	public void setNodes(Collection<Node> nodes) {
		// Read before the rebuild, because removing the children and reloading the model drop the
		// selection.
		Node selected = getSelectedNode();
		openOnSelection = false;
		try {
			root.removeAllChildren();
			for (Node node : nodes) {
				// The false argument makes these tree nodes allow no children, so the tree stays
				// one level deep.
				root.add(new DefaultMutableTreeNode(node, false));
			}
			model.reload();
			if (selected != null) {
				// The node is matched by id rather than by object, because a reload brings new
				// Node instances. A node that is gone yields an empty collection, and nothing is
				// selected.
				showSelectedNode(getTreeNodesFromCoreObjects(
						List.of(new NodeID(((NodePK) selected.getPrimaryKey()).getId()))), false);
			}
		} finally {
			// Restored in finally, so a failure while filling does not leave the listener muted.
			openOnSelection = true;
		}
	}

	/**
	 * @return the node selected in the tree, or null
	 */
	public Node getSelectedNode() {
		TreePath path = tree.getSelectionPath();
		Object shown = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		return shown instanceof Node ? (Node) shown : null;
	}

	/**
	 * @param coreObjects the NodeIDs of nodes
	 * @return the tree nodes that show them
	 */
	public Collection getTreeNodesFromCoreObjects(Collection coreObjects) {
		List found = new ArrayList();
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) root.getChildAt(i);
			// Every child of root holds a Node, since setNodes adds only those. contains works
			// through NodeID.equals, so NodeID(7) matches the child whose key id is 7.
			NodePK pk = (NodePK) ((Node) treeNode.getUserObject()).getPrimaryKey();
			if (coreObjects.contains(new NodeID(pk.getId()))) {
				found.add(treeNode);
			}
		}
		return found;
	}

	/**
	 * Selects these tree nodes and, when show is set, opens the selected node's pane.
	 */
	public void showSelectedNode(Collection treeNodes, boolean show) {
		List<TreePath> paths = new ArrayList<TreePath>();
		for (Iterator it = treeNodes.iterator(); it.hasNext();) {
			paths.add(new TreePath(model.getPathToRoot((TreeNode) it.next())));
		}
		// The caller's value is saved and restored rather than reset to true, so a call from
		// setNodes keeps the flag off.
		boolean open = openOnSelection;
		openOnSelection = false;
		try {
			tree.setSelectionPaths(paths.toArray(new TreePath[0]));
		} finally {
			openOnSelection = open;
		}
		// An empty collection has cleared the selection, so there is nothing to scroll to or open.
		if (!paths.isEmpty()) {
			tree.scrollPathToVisible(paths.get(0));
			// The pane is opened here because the listener was muted while the selection was set.
			if (show && getSelectedNode() != null) {
				showNodePane(getSelectedNode());
			}
		}
	}

	private void showNodePane(Node node) {
		if (nodePane == null) {
			nodePane = new NodePane(ctx);
		}
		nodePane.showNode(node);
	}
}
