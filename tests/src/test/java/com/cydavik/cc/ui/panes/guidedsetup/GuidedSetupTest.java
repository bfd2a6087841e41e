package com.cydavik.cc.ui.panes.guidedsetup;

import static com.cydavik.cc.ui.Ui.button;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static com.cydavik.cc.ui.Ui.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.Rilo;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.devices.access.DominionInputPane;
import com.cydavik.cc.ui.panes.devices.access.GenericDeviceInputPane;
import com.cydavik.cc.ui.panes.devices.access.RiloInputPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The guided setup as the main window's Setup menu opens it, against the server stand-in.
 */
public class GuidedSetupTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private CCContext ctx;
	private CCResourceBundle rb;
	private JFrame frame;
	private GuidedSetupPane guided;

	@Before
	public void openGuidedSetup() throws Exception {
		ctx = standIn.ctx;
		rb = ctx.getResourceBundle();
		standIn.server.getDiscovery().addDevice("127.0.0.21", DominionKX3.class, "kx3-lab", "DKX3-108", "4.0");
		edt(() -> frame = ctx.openMainWindow());
		edt(() -> ctx.getMenu().getMenuItem("mi_guided_setup").doClick());
		// The guided setup pane exists only after the menu click, so it is fetched afterwards.
		guided = ctx.getGuidedSetup();
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	private void chooseType(String name) throws Exception {
		JComboBox<?> types = findAll(guided, JComboBox.class, c -> c.getItemAt(0) instanceof ApplianceType).get(0);
		edt(() -> {
			for (int i = 0; i < types.getItemCount(); i++) {
				if (name.equals(((ApplianceType) types.getItemAt(i)).getName())) {
					types.setSelectedIndex(i);
				}
			}
		});
	}

	/** Discovers the stand-in's network from the discovery step and opens the window that adds its device. */
	private JDialog addFromDiscovery() throws Exception {
		edt(() -> {
			field(guided, "guidedSetupDiscovery.html#from").setText("127.0.0.1");
			field(guided, "guidedSetupDiscovery.html#to").setText("127.0.0.255");
			button(guided, rb.getString("btn_discover")).doClick();
			// The row is selected in the same block as the Discover click, so this relies on
			// Discover filling the table before the click returns.
			find(guided, JTable.class).setRowSelectionInterval(0, 0);
			button(guided, rb.getString("btn_add_selected")).doClick();
		});
		// The add window is owned by the guided setup's window; the first owned window that is
		// showing is returned.
		for (Window owned : SwingUtilities.getWindowAncestor(guided).getOwnedWindows()) {
			if (owned.isShowing()) {
				return (JDialog) owned;
			}
		}
		throw new AssertionError("no add window");
	}

	private static JTextComponent field(Container root, String helpPage) {
		// Takes the first text component with that help page and throws if there is none.
		return findAll(root, JTextComponent.class, c -> helpPage.equals(c.getClientProperty("help_page"))).get(0);
	}

	private Map<String, Appliance> held() {
		return standIn.server.getState().appliances.values().stream().collect(Collectors.toMap(Appliance::getName, a -> a));
	}

	private String status() {
		return guided.getContext().getStatusBar().getText();
	}

	@Test
	public void devicesOfTwoTypesAreAddedOneAfterTheOtherAndListedInTheSummaryStep() throws Exception {
		chooseType("Generic");
		GenericDeviceInputPane generic = find(guided, GenericDeviceInputPane.class);
		edt(() -> {
			generic.getTfDevName().setText("gen-1");
			generic.getTfDevIP().setText("127.0.0.11");
			button(guided, rb.getString("btn_apply")).doClick();
		});
		assertEquals(rb.getString("msg_save_successful"), status());
		// Apply stores the device and clears the form for the next one.
		assertEquals("", generic.getTfDevName().getText());

		chooseType("RILO");
		edt(() -> {
			RiloInputPane rilo = find(guided, RiloInputPane.class);
			rilo.getTfDevName().setText("rilo-1");
			rilo.getTfDevIP().setText("127.0.0.12");
			rilo.getTfUser().setText("admin");
			rilo.getPfPassword().setText("pw");
			button(guided, rb.getString("btn_ok")).doClick();
		});

		Map<String, Appliance> held = held();
		assertTrue(held.get("gen-1") instanceof Generic);
		assertEquals("127.0.0.11", held.get("gen-1").getIpAddress());
		assertTrue(held.get("rilo-1") instanceof Rilo);
		// OK stores the device and moves on to the summary step, which lists the devices in the
		// order they were added.
		assertEquals(rb.getString("tlt_guided_device_summary"), ((CCPane.Header) guided.getHeader()).getTitle());
		JTable summary = find(guided, JTable.class);
		assertEquals(List.of("gen-1", "rilo-1"), List.of(summary.getValueAt(0, 0), summary.getValueAt(1, 0)));
	}

	@Test
	public void aDeviceFoundByDiscoveryIsAddedAtItsAddressFromItsOwnWindow() throws Exception {
		// The step list's second entry is selected before the discovery fields are used.
		edt(() -> find(guided, JList.class).setSelectedIndex(1));
		JDialog window = addFromDiscovery();
		DominionInputPane kx = find(window, DominionInputPane.class);
		assertEquals("127.0.0.21", kx.getTfDevIP().getText());
		assertEquals("kx3-lab", kx.getTfDevName().getText());
		edt(() -> {
			kx.getTfUser().setText("admin");
			kx.getPfPassword().setText("pw");
			button(window, rb.getString("btn_ok")).doClick();
		});
		// The empty call returns only after the events queued by OK have run, so the checks below
		// see their results.
		edt(() -> {
		});

		assertEquals("127.0.0.21", held().get("kx3-lab").getIpAddress());
		assertTrue(held().get("kx3-lab") instanceof DominionKX3);
		// A successful OK disposes the add window.
		assertFalse(window.isDisplayable());
		assertEquals(rb.getMessage("ssm_add_appliance2", new Object[] { "kx3-lab" }), status());
		// Column 4 of the discovered devices marks the device as added.
		assertEquals(rb.getString("lbl_yes"), find(guided, JTable.class).getValueAt(0, 4));
		// The third entry in the step list shows the device under its discovered name.
		edt(() -> find(guided, JList.class).setSelectedIndex(2));
		assertEquals("kx3-lab", find(guided, JTable.class).getValueAt(0, 0));
	}

	@Test
	public void anEmptyRequiredFieldOrANameTheServerHoldsStopsTheStepWithItsMessage() throws Exception {
		chooseType("Generic");
		GenericDeviceInputPane generic = find(guided, GenericDeviceInputPane.class);
		AbstractButton ok = button(guided, rb.getString("btn_ok"));
		edt(() -> generic.getTfDevIP().setText("127.0.0.11"));
		String missingName = generic.validateComponents();
		assertFalse(ok.isEnabled());
		assertEquals(missingName, guided.getMessage());
		edt(() -> ok.getAction().actionPerformed(null));
		assertEquals(missingName, status());
		assertTrue(held().isEmpty());
		// OK's own work, given the invalid input, returns its message and stays on this step.
		edt(() -> assertEquals(missingName, ((GuidedHeavyAction) ok.getAction()).execute()));
		assertEquals(rb.getString("main_add_device"), ((CCPane.Header) guided.getHeader()).getTitle());

		edt(() -> {
			generic.getTfDevName().setText("gen-1");
			button(guided, rb.getString("btn_apply")).doClick();
		});
		chooseType("Generic");
		edt(() -> {
			// A second device under a name the server already holds is refused, its input stays in
			// the form and the first device keeps its address.
			generic.getTfDevName().setText("gen-1");
			generic.getTfDevIP().setText("127.0.0.12");
			ok.doClick();
		});
		assertEquals(rb.getString("main_add_device"), ((CCPane.Header) guided.getHeader()).getTitle());
		assertEquals(status(), guided.getMessage());
		assertEquals("127.0.0.12", generic.getTfDevIP().getText());
		assertEquals("127.0.0.11", held().get("gen-1").getIpAddress());
	}

	@Test
	public void aSkippedAddOrACancelledAddFromDiscoveryLeavesTheServerUnchanged() throws Exception {
		chooseType("Generic");
		GenericDeviceInputPane generic = find(guided, GenericDeviceInputPane.class);
		edt(() -> {
			generic.getTfDevName().setText("gen-1");
			generic.getTfDevIP().setText("127.0.0.11");
			// Skip moves to the discovery step, clears the form and stores nothing.
			button(guided, rb.getString("btn_skip")).doClick();
		});
		assertEquals(rb.getString("main_discover_devices"), ((CCPane.Header) guided.getHeader()).getTitle());
		assertEquals("", generic.getTfDevName().getText());

		JDialog window = addFromDiscovery();
		// Cancel closes only the add window; the guided setup and the main window stay showing and
		// nothing is stored.
		edt(() -> button(window, rb.getString("btn_cancel")).doClick());
		assertFalse(window.isDisplayable());
		assertTrue(guided.isShowing());
		assertTrue(frame.isShowing());
		assertTrue(held().isEmpty());
	}
}
