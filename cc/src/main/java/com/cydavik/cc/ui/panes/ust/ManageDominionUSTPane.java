package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The user stations window's list of user stations, from the devices cache. A double click edits
 * the one clicked; the popup menu opens on the list.
 */
@SuppressWarnings("serial")
public class ManageDominionUSTPane extends JPanel {

	private final CCContext ctx;

	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();

	private final DefaultTreeModel model = new DefaultTreeModel(root);

	private final JTree tree = new JTree(model);

	private JPopupMenu popup;

	/** A user station in the list, shown by its name. */
	private static class DeviceNode extends DefaultMutableTreeNode {

		DeviceNode(Appliance appliance) {
			// Passing false for allowsChildren makes each user station a leaf.
			super(appliance, false);
		}

		@Override
		public String toString() {
			// The default tree renderer shows toString, so each row shows the user station's name.
			return ((Appliance) getUserObject()).getName();
		}
	}

	public ManageDominionUSTPane(final CCContext ctx, final ConfigureDominionUSTContext usContext) {
		super(new BorderLayout());
		this.ctx = ctx;
		// With the root hidden, the user stations appear as a flat list.
		tree.setRootVisible(false);
		// Single selection lets getSelectedDevice read one path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				// The first click of a double click has already selected the row, so Edit acts on
				// the row clicked.
				if (e.getClickCount() == 2 && getSelectedDevice() != null) {
					ConfigureDominionUSTMenu.handleActionPerformed(ConfigureDominionUSTMenu.CMD_EDIT, ctx, usContext);
				}
			}
		});
		add(new JScrollPane(tree), BorderLayout.CENTER);
		reload();
	}

	/**
	 * Selects the user station clicked, or none when the click was beside them, and opens the
	 * popup menu there.
	 */
	private void showPopup(MouseEvent e) {
		// There is no popup until setPopupMenu is called.
		if (!e.isPopupTrigger() || popup == null) {
			return;
		}
		int row = tree.getRowForLocation(e.getX(), e.getY());
		if (row < 0) {
			tree.clearSelection();
		} else {
			tree.setSelectionRow(row);
		}
		popup.show(tree, e.getX(), e.getY());
	}

	/**
	 * Lists the user stations the devices cache holds, keeping the selected one selected while it
	 * is there.
	 */
	public void reload() {
		// The key is read before the nodes are removed, because removing them loses the selection.
		AppliancePK selected = getSelectedDevicePk();
		root.removeAllChildren();
		TreePath selection = null;
		for (Appliance appliance : ctx.getDevicesPortsCache().getDominionUSTConfigurationsCache().getAppliances()) {
			DeviceNode node = new DeviceNode(appliance);
			root.add(node);
			// When nothing was selected, selected is null, equals is false, and the list reloads
			// with no selection.
			if (appliance.getPrimaryKey().equals(selected)) {
				selection = new TreePath(node.getPath());
			}
		}
		// The reload comes before setSelectionPath, because a structure change clears the tree's
		// selection. A null path leaves nothing selected.
		model.reload();
		tree.setSelectionPath(selection);
	}

	/**
	 * @return the selected user station, or null
	 */
	public DominionUST getSelectedDevice() {
		TreePath path = tree.getSelectionPath();
		// The instanceof check rules out the root; the cast relies on the cache holding
		// DominionUST objects.
		return path != null && path.getLastPathComponent() instanceof DeviceNode
				? (DominionUST) ((DeviceNode) path.getLastPathComponent()).getUserObject() : null;
	}

	public AppliancePK getSelectedDevicePk() {
		DominionUST selected = getSelectedDevice();
		return selected == null ? null : (AppliancePK) selected.getPrimaryKey();
	}

	public void addTreeSelectionListener(TreeSelectionListener listener) {
		tree.addTreeSelectionListener(listener);
	}

	public void setPopupMenu(JPopupMenu popup) {
		this.popup = popup;
	}
}
