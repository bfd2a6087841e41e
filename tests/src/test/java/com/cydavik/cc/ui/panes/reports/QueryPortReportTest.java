/*
 * Opens the Query Port report from the main window's menu before each test, then drives its check
 * boxes and Run Report button and reads the result table and each row's details dialog. openReport
 * builds the devices and ports through the client's appliance access and the server's port
 * commands. It links the power strip to kvm-2 and the node's out-of-band interface to kvm-1, and
 * later tests change port states or management before running the report again. run sets every
 * check box on each call, so no run depends on the one before. rows and names read the table on
 * the event thread, and details clicks from a later event-thread task while it polls the open
 * windows for the dialog.
 */
package com.cydavik.cc.ui.panes.reports;

import static com.cydavik.cc.ui.Ui.button;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static com.cydavik.cc.ui.Ui.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.impl.appliance.StopApplianceManagementCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKSX;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.application.pk.ApplicationPK;
import com.cydavik.cc.bl.objects.persistable.nodeinterface.OutOfBandInterface;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.dominionsx.DominionSXRDMSerialPort;
import com.cydavik.cc.bl.objects.persistable.port.generic.GenericPort;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.reports.details.QueryPortDetailsDialog;
import com.cydavik.stub.server.PortCommands;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Reports > Query Port as the main window's menu opens it, against the server stand-in: a KVM
 * switch with two KVM ports (a power strip hangs off the second), the strip's outlet, a KSX's
 * serial port that is not configured, and a node reached through the first KVM port.
 */
public class QueryPortReportTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private CCContext ctx;
	private PortCommands ports;
	private JFrame frame;
	private QueryPortReportPane pane;
	private Appliance kx;
	private Appliance strip;
	/**
	 * Application set on kvm-1's own port and on the orphan port; on kvm-1 the interface's
	 * application takes its place in the details.
	 */
	private ApplicationPK ownApplication;
	private PortPK kvm1;
	private PortPK kvm2;
	private PortPK outlet;
	private PortPK serial;

	@Before
	public void openReport() throws Exception {
		ctx = standIn.ctx;
		ports = standIn.server.getPorts();
		// Application given to web-1's interface, which kvm-1's details are expected to show
		// instead of the port's own.
		ApplicationPK viaInterface = standIn.server.getApplications().add("Application A");
		ownApplication = standIn.server.getApplications().add("Application B");
		kx = add(new DominionKX3(), "kx3");
		RDMKVMPort kvm = new RDMKVMPort();
		// The CIM values appear in the table's last column and in kvm-1's details.
		kvm.setCimSerialNo("CIM-1");
		kvm.setCimFwVersion("3.1");
		kvm.setCimHwVersion("2");
		kvm.setApplicationPK(ownApplication);
		kvm1 = port(kvm, kx, 0, "kvm-1", true);
		kvm2 = port(new RDMKVMPort(), kx, 1, "kvm-2", true);
		PowerStrip internal = new PowerStrip();
		// The strip is a child of the KX3 and connected to kvm-2, and the expected rows give kvm-2
		// the type Power strip.
		internal.setParentAppliancePk((AppliancePK) kx.getPrimaryKey());
		internal.setConnectedTo(kvm2);
		strip = add(internal, "ps-1");
		OutletPort outletPort = new OutletPort();
		// The outlet is connected to kvm-1.
		outletPort.setConnectedToPort(kvm1);
		outlet = port(outletPort, strip, 0, "outlet-1", true);
		DominionSXRDMSerialPort serialPort = new DominionSXRDMSerialPort();
		serialPort.setParityDataBits("2");
		serialPort.setBaudRate(9600);
		serialPort.setFlowControl("2");
		// The serial port sits at index 3 of a separate KSX and is added as not configured; its
		// details show port number 4, just as kvm-1's index 0 shows 1.
		serial = port(serialPort, add(new DominionKSX(), "ksx"), 3, "serial-1", false);
		// Down and Busy, while the other ports keep the states the report shows as Up and Idle.
		ports.setState(serial, PortReportInfo.STATUS_DOWN, PortReportInfo.AVAILABILITY_BUSY);
		OutOfBandInterface iface = new OutOfBandInterface();
		// The interface on kvm-1 ties node web-1 to that port, which fills the node column of its
		// row.
		iface.setPortPK(kvm1);
		iface.setApplicationPK(viaInterface);
		standIn.server.getNodes().addNode("web-1", iface);
		// Opening the window, clicking the menu item and reading the shown pane run as one
		// event-thread task, so pane is set before any test starts.
		edt(() -> {
			frame = ctx.openMainWindow();
			ctx.getMenu().getMenuItem("mi_query_port").doClick();
			pane = (QueryPortReportPane) ctx.getMainPane().getShownPane();
		});
	}

	@After
	public void closeMainWindow() throws Exception {
		edt(() -> frame.dispose());
	}

	@Test
	public void theReportListsOnePortARowWithItsColumns() throws Exception {
		// Only the new-unconfigured show box is checked, so the unconfigured serial port is listed
		// along with the configured ports, with every status and availability allowed.
		run("chk_show_unconfigured_new");

		assertEquals(List.of(
				List.of("kx3", "kvm-1", "web-1", "Yes", "KVM port", "Up", "Idle", "CIM-1"),
				List.of("kx3", "kvm-2", "", "Yes", "Power strip", "Up", "Idle", ""),
				List.of("ps-1", "outlet-1", "", "Yes", "Outlet", "Up", "Idle", ""),
				List.of("ksx", "serial-1", "", "No", "Serial port", "Down", "Busy", "")), rows());
		JTable table = find(pane, JTable.class);
		// Column 7 is the CIM serial column.
		assertEquals(text("th_query_port_cim_serial"), table.getColumnName(7));
	}

	@Test
	public void onlyThePortsOfTheStatusesAndAvailabilitiesPickedComeBack() throws Exception {
		ports.setState(kvm2, PortReportInfo.STATUS_UP, PortReportInfo.AVAILABILITY_CONNECTED);
		ports.setState(outlet, PortReportInfo.STATUS_DOWN, PortReportInfo.AVAILABILITY_IDLE);
		// Unchecking Down and Connected keeps only kvm-1 (Up, Idle); kvm-2 is Connected, the
		// outlet is Down, and the serial port is Down as well as unconfigured.
		run("port_status_down", "port_availability_connected");
		assertEquals(List.of("kvm-1"), names());

		// Unchecking Up and Busy keeps only the outlet (Down, Idle); both KVM ports are Up and the
		// serial port is Busy.
		run("port_status_up", "port_availability_busy");
		assertEquals(List.of("outlet-1"), names());
	}

	@Test
	public void unconfiguredPausedAndLockedPortsComeBackOnlyWhenAskedFor() throws Exception {
		// After deleting kvm-2, locking kvm-1 and stopping the strip's management, the empty run
		// unchecks all four show boxes and is expected to list no port.
		ctx.getAccess().getPortAccess().deletePorts(List.of(kx.getPrimaryKey()), List.of(kvm2));
		ports.setState(kvm1, PortReportInfo.STATUS_LOCKED, PortReportInfo.AVAILABILITY_IDLE);
		ctx.getAccess().invokeCommand(new StopApplianceManagementCommand((AppliancePK) strip.getPrimaryKey(), true));
		run();
		assertEquals(List.of(), names());

		// kvm-1 comes back as locked, and the deleted kvm-2 as unconfigured unused.
		run("chk_show_unconfigured_unused", "chk_show_locked");
		assertEquals(List.of("kvm-1", "kvm-2"), names());
		assertEquals("Locked", rows().get(0).get(5));

		// The outlet comes back as paused through the stopped strip, and the serial port as
		// unconfigured new.
		run("chk_show_unconfigured_new", "chk_show_paused");
		assertEquals(List.of("outlet-1", "serial-1"), names());
		assertEquals("Paused", rows().get(0).get(5));
	}

	@Test
	public void aRowsDetailsShowItsDeviceNodeAndApplication() throws Exception {
		// A port on an appliance key the server does not hold, so its device fields read n/a.
		GenericPort orphan = new GenericPort();
		orphan.setApplicationPK(ownApplication);
		// On a device the server does not hold.
		port(orphan, new AppliancePK(999L), 0, "orphan", true);
		// The orphan is configured, so it comes fifth, at row 4, after the four rows the first
		// test lists; details(3) is the serial port.
		run("chk_show_unconfigured_new");

		// The interface's application wins over the port's own.
		assertEquals(List.of("KVM Port Details: kvm-1", "kvm-1", "1", "Up", "Idle", "kx3", "Dominion KX3",
				"127.0.0.30", "KVM port", "n/a", "Yes", "CIM-1", "3.1", "2", "web-1", "Application A"), details(0));
		assertEquals(List.of("Serial Port Details: serial-1", "serial-1", "4", "Down", "Busy", "ksx", "Dominion KSX",
				"127.0.0.30", "Serial port", "n/a", "No", "Even/7", "9600", "Xon/Xoff", "n/a", "Default"), details(3));
		assertEquals(List.of("Port Details: orphan", "orphan", "1", "Up", "Idle", "n/a", "n/a", "n/a", "Generic port",
				"n/a", "Yes", "n/a", "Application B"), details(4));
	}

	/**
	 * Checks the boxes of these keys and unchecks the other show boxes, leaving every status and
	 * availability checked but those of these keys, then runs the report.
	 */
	private void run(String... toggled) throws Exception {
		// Keys are turned into their label texts, because the boxes are matched by the text they
		// display.
		List<String> keys = Arrays.asList(toggled);
		edt(() -> {
			for (JCheckBox box : findAll(pane, JCheckBox.class, b -> true)) {
				boolean named = keys.stream().anyMatch(k -> text(k).equals(box.getText()));
				boolean show = box.getText().equals(text("chk_show_unconfigured_new"))
						|| box.getText().equals(text("chk_show_unconfigured_unused"))
						|| box.getText().equals(text("chk_show_paused")) || box.getText().equals(text("chk_show_locked"));
				// For a show box, show is true, so the box is checked only when named; for a
				// status or availability box, show is false, so it is checked unless named. run()
				// therefore unchecks all four show boxes and checks every status and availability.
				box.setSelected(show == named);
			}
			// The click runs in the same task, after all the boxes are set.
			button(pane, text("btn_run_report")).doClick();
		});
	}

	/**
	 * Every cell goes through String.valueOf, so a null cell would read as the text null.
	 */
	private List<List<String>> rows() throws Exception {
		List<List<String>> rows = new ArrayList<>();
		edt(() -> {
			JTable table = find(pane, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				List<String> cells = new ArrayList<>();
				for (int col = 0; col < table.getColumnCount(); col++) {
					cells.add(String.valueOf(table.getValueAt(row, col)));
				}
				rows.add(cells);
			}
		});
		return rows;
	}

	private List<String> names() throws Exception {
		List<String> names = new ArrayList<>();
		// Column 1 holds the port name.
		rows().forEach(r -> names.add(r.get(1)));
		return names;
	}

	/**
	 * Opens the row's details dialog, reads its title and the fields it shows, and closes it.
	 */
	private List<String> details(int row) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		// The click runs in a later event-thread task, so this thread stays free to look for the
		// dialog; the latch counts down once that task has finished.
		SwingUtilities.invokeLater(() -> {
			find(pane, JTable.class).setRowSelectionInterval(row, row);
			button(pane, text("btn_details")).doClick();
			done.countDown();
		});
		QueryPortDetailsDialog dialog = null;
		// Polls the open windows every 100 ms, up to 300 times, for a details dialog that is
		// showing.
		for (int tries = 0; dialog == null && tries < 300; tries++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window instanceof QueryPortDetailsDialog && window.isShowing()) {
					dialog = (QueryPortDetailsDialog) window;
				}
			}
		}
		// Copied into an effectively final local so the lambda can use it.
		QueryPortDetailsDialog shown = dialog;
		List<String> texts = new ArrayList<>();
		edt(() -> {
			texts.add(shown.getTitle());
			// Only text fields that are showing are read, in the order findAll returns them, after
			// the title.
			findAll(shown, JTextField.class, JTextField::isShowing).forEach(f -> texts.add(f.getText()));
			// Close ends the dialog; the latch wait below then checks that the details task
			// finished within 10 seconds.
			button(shown, text("btn_close")).doClick();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return texts;
	}

	/**
	 * Each appliance gets a type key built from its class name, and the object that the access
	 * returns is kept, because its primary key is read later.
	 */
	private Appliance add(Appliance appliance, String name) {
		appliance.setName(name);
		appliance.setIpAddress("127.0.0.30");
		appliance.setApplianceTypeKey(new ApplianceTypePK(appliance.getClass().getName()));
		return ctx.getAccess().getApplianceAccess().addAppliance(appliance, List.of(), List.of());
	}

	private PortPK port(Port port, Appliance on, int index, String name, boolean configured) {
		return port(port, (AppliancePK) on.getPrimaryKey(), index, name, configured);
	}

	/**
	 * ports.add takes the configured flag, which decides whether the report counts the port as
	 * unconfigured.
	 */
	private PortPK port(Port port, AppliancePK on, int index, String name, boolean configured) {
		port.setAppliancePK(on);
		port.setIndex(index);
		port.setPortName(name);
		return ports.add(port, configured);
	}

	private String text(String key) {
		return ctx.getResourceBundle().getString(key);
	}
}
