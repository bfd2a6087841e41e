package com.cydavik.cc.ui.utils.component;

import com.cydavik.cc.bl.objects.persistable.node.Node;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.table.sorting.TableSortModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The interfaces a service account can be given, on the left, and those chosen, on the right. An
 * item of either table is an Object[] of the Node and one of its in-band Interfaces.
 */
public class ServiceAccountsSourceTargetTablesComponentPane extends SourceTargetTablesComponentPane {

	private static final long serialVersionUID = 1L;

	private final CCContext ctx;
	private final TableSortModel sourceModel;
	private final TableSortModel targetModel;
	private final boolean reloadNodes;

	/**
	 * @param parent the pane the tables are on
	 * @param reloadNodes whether populateTables reads the nodes from the server again
	 */
	public ServiceAccountsSourceTargetTablesComponentPane(CCContext ctx, JComponent parent, TableSortModel sourceModel,
			TableSortModel targetModel, boolean reloadNodes) {
		super(ctx, sourceModel, targetModel);
		this.ctx = ctx;
		this.sourceModel = sourceModel;
		this.targetModel = targetModel;
		this.reloadNodes = reloadNodes;
	}

	/**
	 * Lists every in-band interface of every node on the left and empties the right.
	 */
	public void populateTables() {
		// The reload comes first so the interfaces listed below come from the fresh cache.
		if (reloadNodes) {
			ctx.getNodesCache().reload();
		}
		List items = new ArrayList();
		for (Iterator<Node> it = ctx.getNodesCache().getNodes().iterator(); it.hasNext();) {
			Node node = it.next();
			for (Interface iface : ctx.getNodesCache().getInterfaces((NodePK) node.getPrimaryKey())) {
				// Only in-band interfaces are listed. A node without any in-band interface adds no
				// item.
				if (iface instanceof InBandInterface) {
					// The node comes first and the interface second, in every item of both tables.
					items.add(new Object[] { node, iface });
				}
			}
		}
		// The right table is emptied before the left is refilled, so no item is left in both.
		targetModel.removeAllItems();
		sourceModel.replaceAllWith(items);
	}

	/**
	 * Empties both tables.
	 */
	public void clear() {
		sourceModel.removeAllItems();
		targetModel.removeAllItems();
	}
}
