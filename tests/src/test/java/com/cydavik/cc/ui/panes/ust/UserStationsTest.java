/*
 * Drives the user stations dialog from the main window's menu through the ServerStandIn rule.
 * Tests add, edit and delete stations, upgrade one with stored firmware once confirmed, back up
 * and restore its configuration and set its banner. They also cover menu commands with no
 * selection, closing the right-hand pane, printing with no printer and closing the window. Widgets
 * are found by label, button and menu text and by tree rows. Results are checked against the
 * server state. Modal questions are answered from the test thread while a click started by
 * clickLater waits on them.
 */
package com.cydavik.cc.ui.panes.ust;

import static com.cydavik.cc.ui.Ui.clickLater;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.findAll;
import static com.cydavik.cc.ui.Ui.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.upload.UploadFile;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.firmware.Firmware;
import com.cydavik.cc.ui.ServerStandIn;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;

/**
 * The user stations window as the main window's menu opens it. Runs on a display.
 */
public class UserStationsTest {

	/**
	 * This one class name serves as the station type key and as the firmware device type, so
	 * upgrade offers the firmware.
	 */
	private static final String UST = DominionUST.class.getName();

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private JFrame frame;
	private ConfigureDominionUSTDialog dialog;

	@After
	public void closeWindows() throws Exception {
		// frame stays null if a test ends before open() runs.
		if (frame != null) {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	public void userStationsAreAddedEditedListedAndDeleted() throws Exception {
		open();
		edt(() -> button(dialog, "Add").doClick());
		AbstractButton ok = button(pane(), "OK");
		edt(() -> field("Device name").setText("ust-1"));
		// With only a name typed, OK stays disabled and the pane asks for an address.
		assertFalse("an address is needed", ok.isEnabled());
		assertTrue(text(pane()).contains("Enter the device address."));
		edt(() -> {
			field("IP address or host name").setText("127.0.0.5");
			field("User name").setText("admin");
			ok.doClick();
		});
		assertTrue(text(pane()).contains("The user station was added."));
		edt(() -> {
			button(dialog, "Add").doClick();
			field("Device name").setText("ust-2");
			field("IP address or host name").setText("127.0.0.6");
			button(pane(), "OK").doClick();
		});
		assertEquals(List.of("ust-1", "ust-2"), names());

		edt(() -> {
			select("ust-1");
			button(dialog, "Edit").doClick();
		});
		assertEquals("admin", field("User name").getText());
		edt(() -> {
			field("Device name").setText("ust-1a");
			button(pane(), "OK").doClick();
		});
		assertEquals(List.of("ust-1a", "ust-2"), names());
		// held reads the server state, so this checks what was stored rather than what the tree
		// shows.
		DominionUST edited = (DominionUST) held("ust-1a");
		assertEquals("127.0.0.5", edited.getIpAddress());
		assertEquals("admin", edited.getAccessUsername());

		edt(() -> {
			select("ust-2");
			item("Delete").doClick();
		});
		assertEquals(List.of("ust-1a"), names());
		assertNull(held("ust-2"));
		// The first list in the main window must drop the deleted station too.
		assertEquals(1, findAll(frame, JList.class, l -> true).get(0).getModel().getSize());
	}

	@Test
	public void aSelectedStationIsUpgradedWithHeldFirmwareOnlyOnceConfirmed() throws Exception {
		AppliancePK pk = station("ust-1", "1.0");
		Firmware firmware = new Firmware();
		firmware.setName("UST");
		firmware.setVersion("2.0");
		firmware.setDeviceType(UST);
		// A one-byte upload is enough for the firmware record to exist.
		standIn.ctx.getAccess().getFirmwareAccess().addFirmware(firmware, new UploadFile("ust.rfp", "application/octet-stream", new byte[1]));
		open();
		edt(() -> {
			select("ust-1");
			item("Upgrade").doClick();
		});
		// The upgrade pane's first combo must preselect the newer firmware.
		assertEquals("2.0", ((Firmware) findAll(pane(), JComboBox.class, c -> true).get(0).getSelectedItem()).getVersion());

		// The OK click opens a modal question. answer settles it from this thread, and the join
		// then waits up to 10 seconds for the click to finish.
		Thread click = clickLater(button(pane(), "OK"));
		assertTrue(answer(JOptionPane.NO_OPTION).contains("The device restarts after the upgrade."));
		click.join(10000);
		// Answering no leaves the device at 1.0 and keeps the upgrade pane showing.
		assertEquals("1.0", standIn.server.getState().appliances.get(pk).getFirmwareVersion());
		assertTrue(pane() instanceof UpgradeDominionUSTMainPane);

		click = clickLater(button(pane(), "OK"));
		answer(JOptionPane.YES_OPTION);
		click.join(10000);
		assertEquals("2.0", standIn.server.getState().appliances.get(pk).getFirmwareVersion());
		assertTrue(text(pane()).contains("The firmware was sent to the device"));
	}

	@Test
	public void aStationsConfigurationIsBackedUpAndRestoredAndItsBannerSet() throws Exception {
		AppliancePK pk = station("ust-1", "1.0");
		open();
		edt(() -> {
			select("ust-1");
			item("Backup Configuration").doClick();
		});
		assertEquals(1, standIn.server.getApplianceBackups().of(pk).size());
		assertTrue(text(pane()).contains("Its configuration was backed up."));

		// The description is changed after the backup, so restoring must bring back the backed-up
		// value, which is null.
		standIn.server.getState().appliances.get(pk).setDescription("changed since");
		edt(() -> {
			item("Restore Configuration").doClick();
			button(pane(), "OK").doClick();
		});
		assertNull(standIn.server.getState().appliances.get(pk).getDescription());
		assertTrue(text(pane()).contains("Its configuration was restored from the backup."));

		edt(() -> {
			item("Banner").doClick();
			field("Banner shown before login").setText("Authorized use only");
			button(pane(), "OK").doClick();
		});
		assertTrue(text(pane()).contains("Its banner was set."));
		edt(() -> item("Banner").doClick());
		assertEquals("Authorized use only", field("Banner shown before login").getText());
	}

	@Test
	public void withoutASelectionTheDevicePanesDoNothingAndTheWindowClosesItsPaneItselfAndPrints() throws Exception {
		station("ust-1", "1.0");
		open();
		ConfigureDominionUSTMenu menu = (ConfigureDominionUSTMenu) dialog.getJMenuBar();
		// Sends each device command straight to the menu with nothing selected. No pane may appear
		// for any of them.
		for (String cmd : new String[] { ConfigureDominionUSTMenu.CMD_EDIT, ConfigureDominionUSTMenu.CMD_UPGRADE,
				ConfigureDominionUSTMenu.CMD_RESTORE, ConfigureDominionUSTMenu.CMD_BANNER }) {
			edt(() -> menu.actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, cmd)));
			assertNull(cmd, pane());
		}
		// The matching menu items must also be disabled while nothing is selected.
		assertFalse(item("Upgrade").isEnabled() || item("Restore Configuration").isEnabled() || item("Banner").isEnabled());

		edt(() -> button(dialog, "Add").doClick());
		assertNotNull(pane());
		edt(() -> button(pane(), "Close").doClick());
		assertNull(pane());

		// Skips the rest of the test when a print service exists, because the expected message
		// appears only when none is found.
		Assume.assumeTrue("no printer, so nothing is printed", PrinterJob.lookupPrintServices().length == 0);
		Thread click = clickLater(item("Print"));
		assertEquals("No print service found.", answer(JOptionPane.OK_OPTION));
		click.join(10000);

		edt(() -> item("Close").doClick());
		assertFalse(dialog.isDisplayable());
	}

	private AppliancePK station(String name, String firmwareVersion) {
		DominionUST us = new DominionUST();
		us.setName(name);
		us.setIpAddress("127.0.0.9");
		us.setFirmwareVersion(firmwareVersion);
		us.setApplianceTypeKey(new ApplianceTypePK(UST));
		return (AppliancePK) standIn.ctx.getAccess().getApplianceAccess()
				.addAppliance(us, Collections.emptyList(), Collections.emptyList()).getPrimaryKey();
	}

	private Appliance held(String name) {
		return standIn.server.getState().appliances.values().stream().filter(a -> a.getName().equals(name)).findFirst()
				.orElse(null);
	}

	/** Opens the main window and, from its menu, the user stations window. */
	private void open() throws Exception {
		edt(() -> {
			frame = standIn.ctx.openMainWindow();
			standIn.ctx.getMenu().getMenuItem("mi_configure_ust").doClick();
		});
		for (Window window : Window.getWindows()) {
			if (window instanceof ConfigureDominionUSTDialog && window.isShowing()) {
				dialog = (ConfigureDominionUSTDialog) window;
			}
		}
	}

	/** @return the pane the window shows on the right, or null */
	private Container pane() {
		// The first component that is a main pane or a status pane counts as the right-hand pane.
		// null means the dialog shows neither.
		List<Container> panes = findAll(dialog, Container.class, c -> c instanceof DominionUSTMainPane || c instanceof USTStatusPane);
		return panes.isEmpty() ? null : panes.get(0);
	}

	private List<String> names() {
		// Takes the first tree in the dialog and reads each visible row's last path element as its
		// name.
		JTree tree = findAll(dialog, JTree.class, t -> true).get(0);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tree.getRowCount(); i++) {
			names.add(tree.getPathForRow(i).getLastPathComponent().toString());
		}
		return names;
	}

	private void select(String name) {
		JTree tree = findAll(dialog, JTree.class, t -> true).get(0);
		// The row index comes from names(), so it follows the tree's current display order.
		tree.setSelectionRow(names().indexOf(name));
	}

	private JMenuItem item(String text) {
		// Searches only the first menu. JMenu.getItem gives null for separators, which the null
		// check skips.
		JMenu menu = dialog.getJMenuBar().getMenu(0);
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	private JTextComponent field(String label) {
		// Finds the label with this exact text and returns the component set as its labelFor, so
		// each field needs a label pointing at it.
		return (JTextComponent) findAll(pane(), JLabel.class, l -> label.equals(l.getText())).get(0).getLabelFor();
	}

	private static AbstractButton button(Container root, String text) {
		return findAll(root, AbstractButton.class, b -> text.equals(b.getText())).get(0);
	}

	private static String text(Container root) {
		// Joins every non-null label text with spaces, so the message checks can use contains.
		return findAll(root, JLabel.class, l -> l.getText() != null).stream().map(JLabel::getText).collect(Collectors.joining(" "));
	}

	/** Waits for a modal message or question and answers it. @return its message */
	private static String answer(int option) throws Exception {
		// Polls up to 100 times at 100 ms, about 10 seconds, for a showing JDialog that holds a
		// JOptionPane.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				List<JOptionPane> panes = window instanceof JDialog && window.isShowing()
						? findAll(window, JOptionPane.class, p -> true) : List.of();
				if (!panes.isEmpty()) {
					settled(panes);
					// Setting the value on the event thread answers the pane and lets its dialog
					// close.
					edt(() -> panes.get(0).setValue(option));
					return String.valueOf(panes.get(0).getMessage());
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog opened");
	}
}
