/*
 * Drives the node pane and the service-account assignment pane of a real main window through Swing
 * on the event thread, then checks the server's stored state and the panes' messages. Each test
 * starts from the same setup: two categories, node web-1 with the RDP and Web interfaces, and db-1
 * with one IPMI interface. The main window opens last, so its nodes tree lists both nodes. The
 * helpers openNode, associate and pick work the nodes tree and the association table's combo-box
 * editors as a user would. The refusal tests log in a second user whose command list holds neither
 * save command, open that user's own window, and dispose it in finally.
 */
package com.cydavik.cc.ui.panes.nodes;

import static com.cydavik.cc.ui.Ui.button;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.bl.objects.persistable.node.pk.NodePK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.IPMIPowerControlInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.InBandKVMInterface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.Interface;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.WebBrowserInterface;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.main.NodesPane;
import com.cydavik.cc.ui.main.managers.tree.NodeID;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.component.ServiceAccountsSourceTargetTablesComponentPane;
import com.cydavik.stub.server.NodeCommands;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The node pane as selecting a node in the main window's nodes tree opens it, and the service
 * accounts pane as the Nodes menu opens it, against the server stand-in.
 */
public class NodePanesTest {

	/**
	 * Supplies the context and server every test uses; the window opened in openMainWindow belongs
	 * to this context.
	 */
	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private CCContext ctx;
	private CCResourceBundle rb;
	private NodeCommands nodes;
	/**
	 * Key of web-1, the node most tests look at; it is kept from addNode because the server's
	 * elements and interfaces are read back by key.
	 */
	private NodePK web;
	private JFrame frame;

	@Before
	public void openMainWindow() throws Exception {
		ctx = standIn.ctx;
		rb = ctx.getResourceBundle();
		nodes = standIn.server.getNodes();
		// Location gets two elements so that one can be taken by a row and the other left to
		// offer; OS gets one.
		standIn.server.getCategories().add("Location", "Rack 1", "Rack 2");
		standIn.server.getCategories().add("OS", "Linux");
		// The interfaces are named because the service-account test reads these names back from
		// the available table and from the server.
		web = nodes.addNode("web-1", named(new InBandKVMInterface(), "RDP"), named(new WebBrowserInterface(), "Web"));
		nodes.addNode("db-1", named(new IPMIPowerControlInterface(), "IPMI"));
		// The frame is assigned inside the lambda so that close can dispose it on the event
		// thread.
		edt(() -> frame = ctx.openMainWindow());
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	/**
	 * Sets the name on the given interface and returns that same object, so it can be built inline
	 * in an addNode call.
	 */
	private static Interface named(Interface iface, String name) {
		iface.setInterfaceName(name);
		return iface;
	}

	/**
	 * Selects the node in the main window's nodes tree, which opens its pane.
	 */
	private NodePane openNode(int row) throws Exception {
		// Row 0 is web-1 in the tests that use this; selecting the row opens the pane, which is
		// then read back as the main pane's shown pane.
		edt(() -> find(find(frame, NodesPane.class), JTree.class).setSelectionRow(row));
		return (NodePane) ctx.getMainPane().getShownPane();
	}

	/**
	 * Picks, through the table's editors, a category and one of its elements for the row.
	 */
	private void associate(JTable table, int row, String category, String element) throws Exception {
		// All steps run in one event-thread task, so no other event-thread work runs between the
		// selection, the editor switches and the picks.
		edt(() -> {
			table.getSelectionModel().setSelectionInterval(row, row);
			// The category in column 0 is chosen before the element in column 1, because the
			// elements offered depend on the category, as the Rack 2 check in the first test
			// shows.
			table.editCellAt(row, 0);
			pick((JComboBox<?>) table.getEditorComponent(), category);
			table.editCellAt(row, 1);
			pick((JComboBox<?>) table.getEditorComponent(), element);
		});
	}

	/**
	 * Matches a Category by its name and any other item, cast as a CategoryElement, by its value,
	 * and selects the first match; no match throws an AssertionError naming the text.
	 */
	private static void pick(JComboBox<?> combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			Object item = combo.getItemAt(i);
			if (text.equals(item instanceof Category ? ((Category) item).getName()
					: ((CategoryElement) item).getCategoryValue())) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError(text + " is not offered");
	}

	/**
	 * Reads the editor's items as values in their order; every item is cast to CategoryElement, so
	 * this only suits the column 1 element editor.
	 */
	private static List<String> offered(JComboBox<?> combo) {
		List<String> values = new ArrayList<>();
		for (int i = 0; i < combo.getItemCount(); i++) {
			values.add(((CategoryElement) combo.getItemAt(i)).getCategoryValue());
		}
		return values;
	}

	@Test
	public void aNodesAssociationRowsAreAddedRemovedAndSaved() throws Exception {
		// Stored through the client's node access before the pane opens, so the table's first row
		// comes from the server rather than from the editors.
		ctx.getAccess().getNodeAccess().setAllNodeElements(web, List.of(new CategoryElement("Location", "Rack 1")));
		NodePane pane = openNode(0);
		NodePaneAssociationsTab tab = find(pane, NodePaneAssociationsTab.class);
		JTable table = tab.getAssociationsTable();
		assertEquals(new CategoryElement("Location", "Rack 1"), table.getValueAt(0, 1));
		// The first tabbed pane found in the frame is expected to show its second tab once the
		// node pane opens.
		assertEquals(1, find(frame, JTabbedPane.class).getSelectedIndex());

		edt(() -> button(pane, rb.getString("tt_add_row")).doClick());
		associate(table, 1, "OS", "Linux");
		// The selection left by associate is cleared before the second add; the new row is then
		// edited as row 2.
		edt(() -> {
			table.clearSelection();
			button(pane, rb.getString("tt_add_row")).doClick();
		});
		associate(table, 2, "Location", "Rack 2");
		// Rack 1 is held by row 0, so the Location row was offered Rack 2 only.
		assertEquals(List.of("Rack 2"), offered(tab.getElementEditorComboBox()));
		// Removing row 0 drops Rack 1, and OK saves the remaining rows in table order, which the
		// expected list follows: OS Linux from row 1, then Location Rack 2 from row 2.
		edt(() -> {
			table.getSelectionModel().setSelectionInterval(0, 0);
			button(pane, rb.getString("tt_remove_row")).doClick();
			button(pane, rb.getString("btn_ok")).doClick();
		});

		assertEquals(List.of(new CategoryElement("OS", "Linux"), new CategoryElement("Location", "Rack 2")),
				nodes.getElements(web));
		assertEquals(rb.getString("msg_save_successful"), ctx.getMainPane().getStatus());
	}

	@Test
	public void aSaveTheServerRefusesShowsItsMessageAndChangesNothing() throws Exception {
		// Package of the command classes; the user below may run only the read commands named
		// here.
		String prefix = "com.cydavik.cc.bl.command.objects.impl.";
		standIn.server.addUser("ops", "pw", prefix + "node.GetAllNodesCommand", prefix + "node.GetAllNodeElementsCommand",
				prefix + "node.GetAuditMessagesForNodeCommand", prefix + "category.GetAllCategoriesCommand",
				prefix + "category.GetElementsForCategoryCommand");
		// A second context logged in as ops, with its own main window.
		CCContext ops = standIn.connect("ops", "pw");
		// A one-slot array, because the lambda cannot assign a local variable.
		JFrame[] opsFrame = new JFrame[1];
		edt(() -> opsFrame[0] = ops.openMainWindow());
		try {
			edt(() -> find(find(opsFrame[0], NodesPane.class), JTree.class).setSelectionRow(0));
			NodePane pane = (NodePane) ops.getMainPane().getShownPane();
			associate(find(pane, NodePaneAssociationsTab.class).getAssociationsTable(), 0, "OS", "Linux");
			edt(() -> button(pane, rb.getString("btn_ok")).doClick());

			// The denial names the command that was not granted and becomes the pane's message,
			// while web-1's stored elements stay empty.
			assertEquals("Permission denied: " + prefix + "node.SetAllNodeElementsCommand", pane.getMessage());
			assertTrue(nodes.getElements(web).isEmpty());
		} finally {
			edt(() -> opsFrame[0].dispose());
		}
	}

	@Test
	public void anAssignmentTheServerRefusesIsNotCalledASuccess() throws Exception {
		// The account must exist so that the pane's account combo can select svc.
		nodes.addServiceAccount("svc");
		String prefix = "com.cydavik.cc.bl.command.objects.impl.";
		// ops may list nodes and service accounts but not run UpdateInterfacesCommand, so OK is
		// refused.
		standIn.server.addUser("ops", "pw", prefix + "node.GetAllNodesCommand",
				prefix + "serviceaccounts.GetAllServiceAccountsCommand");
		CCContext ops = standIn.connect("ops", "pw");
		JFrame[] opsFrame = new JFrame[1];
		edt(() -> opsFrame[0] = ops.openMainWindow());
		try {
			edt(() -> ops.getMenu().getMenuItem("mi_assign_service_accounts").doClick());
			ServiceAccountsAssignPanel pane = (ServiceAccountsAssignPanel) ops.getMainPane().getShownPane();
			ServiceAccountsSourceTargetTablesComponentPane tables = find(pane,
					ServiceAccountsSourceTargetTablesComponentPane.class);
			edt(() -> {
				find(pane, JComboBox.class).setSelectedItem("svc");
				// Selects every available interface and moves all of them to the chosen side, so
				// OK has something to send.
				tables.getTblAvailible().selectAll();
				tables.getBtnAddSelected().doClick();
				button(pane, rb.getString("btn_ok")).doClick();
			});

			assertEquals("Permission denied: " + prefix + "node.UpdateInterfacesCommand", ops.getMainPane().getStatus());
			// web-1's first interface is RDP, which still has no service account after the
			// refusal.
			assertNull(((InBandInterface) nodes.getInterfaces(web).get(0)).getServiceAccountName());
		} finally {
			edt(() -> opsFrame[0].dispose());
		}
	}

	@Test
	public void theAuditTabShowsTheNodesMessagesInTheirOrderAsText() throws Exception {
		// The two messages differ in markup: one ends in a real tag, the other holds text shaped
		// like a tag.
		nodes.addAuditMessage(web, "admin opened RDP<br>");
		nodes.addAuditMessage(web, "power <off> by admin");
		NodePane pane = openNode(0);
		JEditorPane audit = find(find(pane, NodePaneAuditTab.class), JEditorPane.class);

		// The <br> stays a line break (a BR element, read as a space); "<off>" stays text.
		String shown = audit.getDocument().getText(0, audit.getDocument().getLength()).trim();
		assertEquals("admin opened RDP power <off> by admin", shown);
		// The HTML source keeps the break tag and escapes the angle brackets; whitespace is folded
		// so that line breaks inserted by the editor do not matter.
		assertTrue(audit.getText().replaceAll("\\s+", " ").contains("RDP<br>power &lt;off&gt;"));
		// The way the blade chassis pane opens a node's pane: by its NodeID, in the nodes tab.
		NodesPane tree = ctx.getMainPane().getNodesPane();
		// db-1's key is read from the client's nodes cache, because the result of its addNode call
		// was not kept.
		NodePK db = (NodePK) ctx.getNodesCache().getNodes().stream().filter(n -> n.getName().equals("db-1"))
				.findFirst().get().getPrimaryKey();
		edt(() -> {
			// Selecting manager 4 and then 1 moves away and back before showSelectedNode opens
			// db-1 by its NodeID.
			ctx.getMainPane().selectManager(4);
			ctx.getMainPane().selectManager(1);
			tree.showSelectedNode(tree.getTreeNodesFromCoreObjects(List.of(new NodeID(db.getId()))), true);
		});
		// The same NodePane is reused for db-1, so the audit editor read earlier now shows db-1's
		// messages, of which there are none.
		assertSame(pane, ctx.getMainPane().getShownPane());
		assertEquals("db-1", tree.getSelectedNode().getName());
		assertEquals("", audit.getDocument().getText(0, audit.getDocument().getLength()).trim());
	}

	@Test
	public void aServiceAccountIsAssignedToTheInterfacesChosenOnTwoNodes() throws Exception {
		nodes.addServiceAccount("svc");
		nodes.addServiceAccount("backup");
		edt(() -> ctx.getMenu().getMenuItem("mi_assign_service_accounts").doClick());
		ServiceAccountsAssignPanel pane = (ServiceAccountsAssignPanel) ctx.getMainPane().getShownPane();
		ServiceAccountsSourceTargetTablesComponentPane tables = find(pane,
				ServiceAccountsSourceTargetTablesComponentPane.class);
		JComboBox<?> accounts = find(pane, JComboBox.class);
		edt(() -> accounts.setSelectedItem("svc"));

		// No interface chosen: OK is off, the pane says what to do, and nothing is sent.
		assertFalse(button(pane, rb.getString("btn_ok")).isEnabled());
		assertEquals(rb.getString("msg_service_accounts_select"), pane.getMessage());
		// The action is fired directly, bypassing the disabled button, to check that it sends
		// nothing on its own.
		edt(() -> button(pane, rb.getString("btn_ok")).getAction().actionPerformed(null));
		assertNull(((InBandInterface) nodes.getInterfaces(web).get(0)).getServiceAccountName());

		JTable available = tables.getTblAvailible();
		// There are three rows: RDP and Web of web-1, and IPMI of db-1; column 1 holds the
		// interface name.
		assertEquals(3, available.getRowCount());
		edt(() -> {
			for (int row = 0; row < available.getRowCount(); row++) {
				// Every row except Web is added to the selection, so two interfaces get svc.
				if (!"Web".equals(available.getValueAt(row, 1))) {
					available.addRowSelectionInterval(row, row);
				}
			}
			tables.getBtnAddSelected().doClick();
			button(pane, rb.getString("btn_ok")).doClick();
		});

		List<String> assigned = new ArrayList<>();
		// Interfaces are collected node by node, in the server's order, as name=account pairs; Web
		// keeps null because it was not chosen.
		for (NodePK node : List.of(web, (NodePK) ctx.getNodesCache().getNodes().stream()
				.filter(n -> n.getName().equals("db-1")).findFirst().get().getPrimaryKey())) {
			for (Interface iface : nodes.getInterfaces(node)) {
				assigned.add(iface.getInterfaceName() + "=" + ((InBandInterface) iface).getServiceAccountName());
			}
		}
		assertEquals(List.of("RDP=svc", "Web=null", "IPMI=svc"), assigned);
		assertEquals(rb.getString("msg_service_accounts_interface_update_success"), ctx.getMainPane().getStatus());

		// Picking the account again lists the interfaces that have it as chosen.
		edt(() -> accounts.setSelectedItem("backup"));
		assertEquals(0, tables.getTblSelected().getRowCount());
		edt(() -> accounts.setSelectedItem("svc"));
		assertEquals(2, tables.getTblSelected().getRowCount());
	}
}
