/*
 * Shows one node in an associations tab and an audit tab, and saves the node's associations.
 * showNode stores the node and calls showPane. On load, preExecute cancels any edit left open in
 * the associations table, execute has both tabs load their data, and postExecute puts the node's
 * name in the header and saves the input state as the baseline. The OK action commits a pending
 * cell edit, gathers each element from the rows once, and sends them to the server under the
 * node's key.
 */
package com.cydavik.cc.ui.panes.nodes;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.panes.actions.HideAction;
import com.cydavik.cc.ui.panes.devices.CategoryElementTableModel;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

/**
 * The pane of a node opened from the nodes tree: its category / element associations, which OK
 * saves, and its audit messages.
 */
public class NodePane extends CCActionPane {

	private static final long serialVersionUID = 1L;

	/** The node the pane shows. */
	protected Node editedNode;

	private JTabbedPane jtpNodeTabs;
	private NodePaneAssociationsTab associationsTab;
	private NodePaneAuditTab auditTab;
	private JButton btnOK;

	public NodePane(CCContext ctx) {
		super(ctx);
	}

	public void initComponents() {
		associationsTab = new NodePaneAssociationsTab(ctx, this);
		auditTab = new NodePaneAuditTab(ctx, this);
		jtpNodeTabs = new JTabbedPane();
		jtpNodeTabs.addTab(resource.getString("tab_associations"), associationsTab);
		jtpNodeTabs.addTab(resource.getString("tab_audit"), auditTab);
		add(jtpNodeTabs, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));

		btnOK = new JButton(new SaveNodeAction());
		JButton btnClose = new JButton(new HideAction(this, resource.getString("btn_close")));
		setEscapeButton(btnClose);
		add(GUIUtils.constructButtonsPane(new Object[] { btnOK, btnClose }, false), new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 4, 5), 0, 0));
	}

	public String getTitle() {
		return resource.getString("main_node");
	}

	/**
	 * Opens the pane on this node.
	 */
	public void showNode(Node node) {
		// The node is set before showPane because postExecute names the header after it and
		// SaveNodeAction saves under its primary key.
		editedNode = node;
		showPane();
	}

	protected String getStatusMessage() {
		return resource.getString("stm_load_pane");
	}

	protected void preExecute() {
		super.preExecute();
		// Cancelling, rather than stopping, an edit still open from the node shown before keeps
		// that unsaved value from being carried into the reload.
		hidePaneDelegated();
		ctx.getMainPane().selectManager(1);
	}

	protected Object execute() {
		associationsTab.execute();
		auditTab.execute();
		return null;
	}

	protected void postExecute(Object obj) {
		// With no node, the header shows the title followed by a single space.
		header.setTitle(getTitle() + " " + (editedNode == null ? "" : editedNode.getName()));
		shouldShowPanel = true;
		super.postExecute(obj);
		// The state is saved after super.postExecute, so the freshly loaded data, not the user's
		// later input, is the baseline for detecting changes.
		stateController.saveState();
	}

	public void hidePaneDelegated() {
		if (associationsTab.getAssociationsTable().isEditing()) {
			associationsTab.getAssociationsTable().getCellEditor().cancelCellEditing();
		}
	}

	/**
	 * @return the elements the association rows hold, each once
	 */
	private Collection getElements() {
		Collection elements = new ArrayList();
		CategoryElementTableModel model = associationsTab.getAssociationsTableModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			CategoryElementTableModel.CategoryElements cels = model.get(row);
			CategoryElement element = cels == null ? null : cels.selElement;
			// contains uses the elements' equals, so rows picking an element already gathered add
			// nothing, and rows with no element selected are skipped.
			if (element != null && !elements.contains(element)) {
				elements.add(element);
			}
		}
		return elements;
	}

	/**
	 * Has the server associate the node with the elements the rows hold, in place of those it has.
	 */
	private class SaveNodeAction extends CCProgressAction {

		private static final long serialVersionUID = 1L;

		private Collection elements;

		public SaveNodeAction() {
			super(NodePane.this.ctx, NodePane.this.resource.getString("btn_ok"));
		}

		protected String getStatusMessage() {
			return resource.getString("msg_saving");
		}

		protected void preExecute() {
			if (associationsTab.getAssociationsTable().isEditing()) {
				associationsTab.getAssociationsTable().getCellEditor().stopCellEditing();
			}
			// The elements are gathered here, before the server call, so execute sends the rows as
			// they were when OK was pressed.
			elements = getElements();
			super.preExecute();
		}

		protected Object execute() {
			// A false from the server becomes Boolean.FALSE, which postExecute below tells apart
			// from success, which is null.
			if (!access.getNodeAccess().setAllNodeElements((NodePK) editedNode.getPrimaryKey(), elements)) {
				return Boolean.FALSE;
			}
			return null;
		}

		protected void postExecute(Object obj) {
			super.postExecute(obj);
			// Only a null result counts as success; the baseline is saved again so the just-saved
			// associations read as unchanged.
			if (obj == null) {
				ctx.getMainPane().setStatus(resource.getString("msg_save_successful"));
				stateController.saveState();
			}
		}
	}
}
