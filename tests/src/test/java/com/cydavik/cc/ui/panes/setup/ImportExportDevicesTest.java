/*
 * Works the device import and export panes through the main window's menu and checks the CSV
 * files, the import tree, the errors table and the server's state. Import runs validate and then
 * importFile: validate opens a fresh import pane, enters the path and validates, and importFile
 * clicks Import from a separate thread and closes the message that ends it. Export likewise opens
 * a fresh export pane and answers its file chooser, and both dialogs are found by waitFor polling
 * the open windows. Components of the import pane are located by their help page property, and
 * every file lives in the temporary folder.
 */
package com.cydavik.cc.ui.panes.setup;

import static com.cydavik.cc.ui.Ui.button;
import static com.cydavik.cc.ui.Ui.clickLater;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static com.cydavik.cc.ui.Ui.findAll;
import static com.cydavik.cc.ui.Ui.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionLX2;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.SNMPPdu;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.ImportTreeItem;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Setup > Import Devices and Setup > Export Devices as the main window's menu opens them, against
 * the server stand-in, which has no licence installed.
 */
public class ImportExportDevicesTest {

	/**
	 * Several tests read and change its server state directly.
	 */
	@Rule
	public ServerStandIn standIn = new ServerStandIn();
	/**
	 * Holds every CSV file the tests read or write.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CCContext ctx;
	private JFrame frame;

	@Before
	public void openMainWindow() throws Exception {
		ctx = standIn.ctx;
		edt(() -> frame = ctx.openMainWindow());
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	@Test
	public void theDevicesTheirPortsAndCategoriesAreExportedAndTheLxDevicesLeftOut() throws Exception {
		DominionKX3 kx = new DominionKX3();
		kx.setIpAddress("10.0.0.1");
		kx.setAccessUsername("admin");
		kx.setAccessPassword("secret");
		kx.setTcpPortNumber(5000);
		// Set as 30000 here, it appears as 30 in the expected DEVICE record, and the import test
		// shows the reverse.
		kx.setHeartbeatInterval(30000);
		kx.setAccess("*");
		// The description holds a comma and a newline; the export turns the newline into a space
		// and quotes the field.
		kx.setDescription("Rack A,\nrow 2");
		add(kx, "kx3-a", List.of(new CategoryElement("Location", "Rack 1")));
		Port port = new RDMKVMPort();
		port.setAppliancePK((AppliancePK) kx.getPrimaryKey());
		port.setIndex(0);
		port.setPortName("server-1");
		standIn.server.getPorts().add(port, true);
		DominionLX2 lx = new DominionLX2();
		lx.setName("lx2-a");
		// The LX2 goes straight into the server's appliance map under its own key, and the cache
		// reload lets the client see it.
		lx.setPrimaryKey(new AppliancePK(900L));
		lx.setApplianceTypeKey(new ApplianceTypePK(DominionLX2.class.getName()));
		standIn.server.getState().appliances.put(new AppliancePK(900L), lx);
		edt(() -> ctx.getDevicesPortsCache().reload());

		List<String> lines = Files.readAllLines(export("devices.csv").toPath());
		assertEquals("# This file contains all the Devices and Ports in CC-SG", lines.get(0));
		assertTrue(lines.stream().anyMatch(l -> l.contains("Device Type (KX2/KX3/KSX2/KX2-101/KX4-101/SX/PX/SX2/")));
		// LX types are left out of the header's type list, and only the KX3's records follow.
		assertFalse(lines.stream().anyMatch(l -> l.contains("/LX/LX2/")));
		// The password field after admin is empty, and the port and category records follow their
		// device.
		assertEquals(List.of("ADD,DEVICE,KX3,kx3-a,10.0.0.1,admin,,30,5000,,true,\"Rack A, row 2\"",
				"ADD,DEVICE-PORT,kx3-a,KVM,1,server-1", "ADD,DEVICE-CATEGORYELEMENT,kx3-a,Location,Rack 1"),
				records(lines));
		assertEquals(List.of("Device data exported to a CSV file"), standIn.server.getAuditTrail().getEntries());
	}

	@Test
	public void aFileMadeByHandIsValidatedImportedAndListedAndItsExportImportsBackToTheSameDevices() throws Exception {
		File file = write("devices.csv", "# made by hand",
				"ADD,DEVICE,KX3,kx3-a,10.0.0.1,admin,secret,30,5000,,false,\"Rack A, row 2\"",
				"ADD,DEVICE,PX,px-1,10.0.0.2,admin,secret", "ADD,DEVICE-PORT,kx3-a,KVM,1,server-1",
				"ADD,DEVICE-PORT,kx3-a,KVM,2,chassis-1", "ADD,DEVICE-BLADE,kx3-a,2,1,blade-1",
				"ADD,DEVICE-PORT,px-1,OUTLET,3,outlet-3", "ADD,DEVICE-CATEGORYELEMENT,kx3-a,Location,Rack 1");
		// The PX line gives no heartbeat, and the tree shows 60 for it.
		CCPane pane = validate(file);
		// Validation lists each device with its ports, blade and category beneath it, before
		// anything is imported.
		assertEquals(List.of("ADD  KX3, kx3-a, 10.0.0.1, admin, 30, 5000, false, false, Rack A, row 2",
				"  Port - KVM, 1, server-1, null", "  Port - KVM, 2, chassis-1, null", "  Blade - 2, 1, blade-1, null",
				"  CategoryElement - Location, Rack 1", "ADD  PX, px-1, 10.0.0.2, admin, 60, , true, false, null",
				"  Port - OUTLET, 3, outlet-3, null"), tree(pane, false));
		assertEquals(text("msg_bulk_import_completed"), importFile(pane));

		DominionKX3 kx = (DominionKX3) held("kx3-a");
		assertEquals(Integer.valueOf(5000), kx.getTcpPortNumber());
		// The 30 from the file is held as 30000.
		assertEquals(30000, kx.getHeartbeatInterval());
		assertEquals("Rack A, row 2", kx.getDescription());
		assertEquals(Integer.valueOf(623), ((DominionPX) held("px-1")).getUdpPortNumber());
		// The blade record makes the device on kx3-a's port 2 a blade chassis whose parent is the
		// KX3.
		assertEquals(kx.getPrimaryKey(), ((BladeChassis) held("chassis-1")).getParentAppliancePk());
		// The main window's device list now holds the two devices and the chassis, in any order.
		assertEquals(Set.of("kx3-a", "px-1", "chassis-1"), new HashSet<>(listed()));
		assertTrue(tree(pane, true).stream().allMatch(item -> item.endsWith("[" + ImportTreeItem.IMPORTED + "]")));

		// A failed export's message is gone once an export succeeds.
		export("missing/exported.csv");
		// The missing directory is not created, so this export fails and the status shows the
		// writing error.
		assertEquals(text("msg_writing_reports_data_error"), ctx.getMainPane().getStatus());
		// The server lists its devices in no set order, so the lines are compared sorted.
		String exported = Files.readString(export("exported.csv").toPath());
		// The successful export resets the status to a single space and the pane's message to its
		// invitation.
		CCPane exportPane = (CCPane) ctx.getMainPane().getShownPane();
		assertEquals(" ", ctx.getMainPane().getStatus());
		assertEquals(exportPane.getInvitationMessage(), exportPane.getMessage());
		assertEquals(sorted("ADD,DEVICE,KX3,kx3-a,10.0.0.1,admin,,30,5000,,false,\"Rack A, row 2\"",
				"ADD,DEVICE-PORT,kx3-a,KVM,1,server-1", "ADD,DEVICE-PORT,kx3-a,KVM,2,chassis-1",
				"ADD,DEVICE-CATEGORYELEMENT,kx3-a,Location,Rack 1", "ADD,DEVICE,PX,px-1,10.0.0.2,admin,,60,,,false,",
				"ADD,DEVICE-PORT,px-1,OUTLET,3,outlet-3", "ADD,DEVICE-BLADE,kx3-a,2,1,blade-1"),
				sorted(records(List.of(exported.split("\n")))));
		// The export leaves the passwords out; they are filled in by hand before the file goes back.
		standIn.server.getState().appliances.clear();
		// The server's map is emptied first, so the reimport creates the devices anew; the empty
		// password after each admin user is filled in.
		File back = write("back.csv", exported.replace(",admin,,", ",admin,secret,"));
		assertEquals(text("msg_bulk_import_completed"), importFile(validate(back)));
		// The second export must match the first, record for record, once both are sorted.
		assertEquals(sorted(records(List.of(exported.split("\n")))),
				sorted(records(Files.readAllLines(export("again.csv").toPath()))));
	}

	@Test
	public void badLinesAreListedWithTheirErrorsWhichCanBeSavedAndKeepTheFileFromBeingImported() throws Exception {
		// A visible appliance type named ServerTech PDU is added to the cache, so the ServerTech
		// line passes the type check and fails on its SNMP version instead.
		ApplianceType pdu = new ApplianceType();
		pdu.setPrimaryKey(new ApplianceTypePK(SNMPPdu.class.getName()));
		pdu.setName("ServerTech PDU");
		ctx.getDevicesPortsCache().getUserVisibleApplianceTypes().add(pdu);
		File file = write("bad.csv", "ADD,DEVICE,KX3,kx3-a,10.0.0.1,admin,secret",
				"ADD,DEVICE,KX9,kx9-a,10.0.0.3,admin,secret", "ADD,DEVICE,KX3,,10.0.0.4,admin,secret",
				"ADD,DEVICE-FOO,kx3-a", "ADD,DEVICE-PORT,kx3-a,KVM,one", "ADD,DEVICE,ServerTech,pdu-a,10.0.0.5,admin,secret");
		CCPane pane = validate(file);
		// Line numbers count from 1 over the file's lines; the table is expected in the order
		// given here, not sorted by line.
		List<String> errors = List.of("4,No record has the command ADD and the tag DEVICE-FOO.",
				"5,The portNumber one is not valid.", "2,Unknown device type.", "3,The device name is missing.",
				"6,The SNMP version must be 1 or 3.");
		edt(() -> {
			JTable table = (JTable) help(pane, "importDevices.html#errors");
			List<String> rows = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.add(table.getValueAt(row, 0) + "," + table.getValueAt(row, 1));
			}
			assertEquals(errors, rows);
			assertEquals(text("hdr_import_validate_error"), pane.getMessage());
			AbstractButton importButton = (AbstractButton) help(pane, "importDevices.html#importButton");
			assertFalse(importButton.isEnabled());
			// Import is disabled, and clicking it anyway must change nothing: afterwards the
			// server holds no appliances.
			importButton.doClick();
		});
		// Only the valid first line reaches the tree.
		assertEquals(List.of("ADD  KX3, kx3-a, 10.0.0.1, admin, 60, null, false, false, null"), tree(pane, false));
		assertTrue(standIn.server.getState().appliances.isEmpty());

		File report = new File(folder.getRoot(), "errors.csv");
		// The Save click runs on its own thread; the chooser it opens is answered here, and the
		// thread is then joined.
		Thread click = clickLater((AbstractButton) help(pane, "importDevices.html#saveButton"));
		JFileChooser chooser = waitFor(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(report);
			chooser.approveSelection();
		});
		click.join();
		List<String> saved = new ArrayList<>(List.of("Line,Message"));
		saved.addAll(errors);
		// The saved report has a Line,Message header, followed by the table's rows in their listed
		// order.
		assertEquals(saved, Files.readAllLines(report.toPath()));
	}

	@Test
	public void rowsTheServerRefusesAreMarkedNotImportedAndListedWhileTheOthersAreImported() throws Exception {
		add(new DominionKX3(), "kx3-a", List.of());
		File file = write("refused.csv", "ADD,DEVICE,KX3,kx3-a,10.0.0.1,admin,secret",
				"ADD,DEVICE,KX3,kx3-b,10.0.0.2,admin,secret", "ADD,DEVICE-PORT,kx3-z,KVM,1,console",
				"UPDATE,DEVICE-PASSWORD,kx3-b,admin,new-secret");
		CCPane pane = validate(file);
		assertEquals(text("msg_bulk_import_errors_on_import"), importFile(pane));

		// kx3-a and kx3-z's port read 2, matching the two error rows; kx3-b, its password change
		// and the kx3-z node read 0.
		assertEquals(List.of("ADD  KX3, kx3-a, 10.0.0.1, admin, 60, null, false, false, null [2]",
				"ADD  KX3, kx3-b, 10.0.0.2, admin, 60, null, false, false, null [0]",
				"  Password change - admin [0]", "kx3-z [0]", "  Port - KVM, 1, console, null [2]"), tree(pane, true));
		edt(() -> {
			JTable table = (JTable) help(pane, "importDevices.html#errors");
			assertEquals("1,A device named kx3-a exists already.", table.getValueAt(0, 0) + "," + table.getValueAt(0, 1));
			assertEquals("3,No device named kx3-z.", table.getValueAt(1, 0) + "," + table.getValueAt(1, 1));
			assertEquals(text("hdr_import_import_error"), pane.getMessage());
		});
		// The password update was applied to kx3-b's admin user even though other rows failed.
		assertEquals(Map.of("admin", "new-secret"), standIn.server.getState().deviceUsers.get(held("kx3-b").getPrimaryKey()));
	}

	/** Opens the import pane, gives it the file and validates it. */
	private CCPane validate(File file) throws Exception {
		// Each call opens a fresh import pane through the menu and takes it as the shown pane.
		edt(() -> ctx.getMenu().getMenuItem("mi_import_devices").doClick());
		CCPane pane = (CCPane) ctx.getMainPane().getShownPane();
		edt(() -> {
			((JTextComponent) help(pane, "importDevices.html#file")).setText(file.getPath());
			((AbstractButton) help(pane, "importDevices.html#validateButton")).doClick();
		});
		return pane;
	}

	/** Clicks Import and closes the message it ends with. @return the message */
	private String importFile(CCPane pane) throws Exception {
		// The click runs on a separate thread because it ends in a message dialog; setting
		// OK_OPTION closes the dialog, and the thread is then joined.
		Thread click = clickLater((AbstractButton) help(pane, "importDevices.html#importButton"));
		JOptionPane message = waitFor(JOptionPane.class);
		edt(() -> message.setValue(JOptionPane.OK_OPTION));
		click.join();
		// An empty task that returns only after the events already queued on the event thread have
		// run.
		edt(() -> {
		});
		// The message is read after the dialog closes; String.valueOf also covers a message that
		// is not a string.
		return String.valueOf(message.getMessage());
	}

	/** Exports through Setup > Export Devices to a file of that name. */
	private File export(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		edt(() -> ctx.getMenu().getMenuItem("mi_export_devices").doClick());
		// The Export click ends in a file chooser, so it runs on its own thread while this one
		// answers the chooser.
		Thread click = clickLater(button(ctx.getMainPane().getShownPane(), text("btn_export")));
		JFileChooser chooser = waitFor(JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		click.join();
		return file;
	}

	/**
	 * @param states whether each item's state follows it in brackets
	 * @return the tree's items under its devices node, depth first, children indented
	 */
	private List<String> tree(CCPane pane, boolean states) throws Exception {
		List<String> items = new ArrayList<>();
		edt(() -> {
			// Items are read from the tree's model: the root's first child holds the devices, and
			// only two levels below it are listed.
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) ((JTree) help(pane, "importDevices.html#categories"))
					.getModel().getRoot();
			DefaultMutableTreeNode devices = (DefaultMutableTreeNode) root.getChildAt(0);
			for (int i = 0; i < devices.getChildCount(); i++) {
				DefaultMutableTreeNode device = (DefaultMutableTreeNode) devices.getChildAt(i);
				items.add(item(device, "", states));
				for (int j = 0; j < device.getChildCount(); j++) {
					items.add(item((DefaultMutableTreeNode) device.getChildAt(j), "  ", states));
				}
			}
		});
		return items;
	}

	/**
	 * Each node's user object is an ImportTreeItem, and its title, with its state when asked for,
	 * makes the line.
	 */
	private static String item(DefaultMutableTreeNode node, String indent, boolean states) {
		ImportTreeItem item = (ImportTreeItem) node.getUserObject();
		return indent + item.getTitle() + (states ? " [" + item.getState() + "]" : "");
	}

	private void add(Appliance appliance, String name, List<CategoryElement> elements) {
		appliance.setName(name);
		// The type key is the class name, the same form the pdu type uses in the bad-lines test.
		appliance.setApplianceTypeKey(new ApplianceTypePK(appliance.getClass().getName()));
		ctx.getAccess().getApplianceAccess().addAppliance(appliance, elements, List.of());
	}

	/**
	 * Looks the appliance up by name in the server's own map; orElseThrow fails the test if no
	 * appliance has that name.
	 */
	private Appliance held(String name) {
		return standIn.server.getState().appliances.values().stream().filter(a -> name.equals(a.getName())).findFirst()
				.orElseThrow();
	}

	private List<String> listed() throws Exception {
		List<String> names = new ArrayList<>();
		edt(() -> {
			// The first JList found in the frame is taken as the device list.
			JList<?> list = find(frame, JList.class);
			for (int i = 0; i < list.getModel().getSize(); i++) {
				names.add(((Appliance) list.getModel().getElementAt(i)).getName());
			}
		});
		return names;
	}

	private File write(String name, String... lines) throws Exception {
		File file = new File(folder.getRoot(), name);
		// Files.write writes each string as one line.
		Files.write(file.toPath(), List.of(lines));
		return file;
	}

	private static List<String> records(List<String> lines) {
		// Drops blank lines and lines starting with #, leaving the records in file order.
		return lines.stream().filter(l -> !l.isEmpty() && !l.startsWith("#")).collect(Collectors.toList());
	}

	private static List<String> sorted(List<String> lines) {
		return lines.stream().sorted().collect(Collectors.toList());
	}

	private static List<String> sorted(String... lines) {
		return sorted(List.of(lines));
	}

	private String text(String key) {
		return ctx.getResourceBundle().getString(key);
	}

	private static JComponent help(CCPane pane, String helpPage) {
		// Returns the first component whose help_page client property equals the page; if none has
		// it, get(0) throws.
		return findAll(pane, JComponent.class, c -> helpPage.equals(c.getClientProperty("help_page"))).get(0);
	}

	/** @return the component of that type in the window that shows one, once one does */
	private static <T> T waitFor(Class<T> type) throws Exception {
		// Up to 100 tries, 100 ms apart; only showing windows are searched, and the first match is
		// returned through settled.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				T found = window.isShowing() ? find(window, type) : null;
				if (found != null) {
					return settled(found);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
