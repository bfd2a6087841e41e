/*
 * Opens the main window before each test and disposes it after. Each test then drives the Devices
 * menu: discovery over an address range, adding the devices found, and editing a blade chassis and
 * a power strip. Components are found by recursively searching the container tree, by type, by
 * resource-bundle button text or by the "help_page" client property, never by field name. Devices
 * and ports are seeded through the client's appliance access and the server's PortCommands.
 * Outcomes are read back from the server state and the main window's device list, after the GUI
 * steps run in invokeAndWait blocks.
 */
package com.cydavik.cc.ui.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionKX3;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionPX;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.port.OutletPort;
import com.cydavik.cc.bl.objects.persistable.port.Port;
import com.cydavik.cc.bl.objects.persistable.port.PortPK;
import com.cydavik.cc.bl.objects.persistable.port.RDMKVMPort;
import com.cydavik.cc.bl.objects.persistable.port.blade.BladeServerPort;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.utils.component.BTextField;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextField;
import com.cydavik.stub.server.PortCommands;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
 * Discovery, and the blade chassis and power strip panes, as the main window's Devices menu opens
 * them. Runs on a display (the README's test command gives it one through xvfb-run).
 */
public class DiscoverAndEditDevicesTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private JFrame frame;
	private PortCommands ports;

	@Before
	public void openMainWindow() throws Exception {
		ports = standIn.server.getPorts();
		SwingUtilities.invokeAndWait(() -> frame = standIn.ctx.openMainWindow());
	}

	@After
	public void closeMainWindow() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void aKvmSwitchAndAPowerStripFoundInARangeAreAddedFromTheirResultsAndListed() throws Exception {
		standIn.server.getDiscovery().addDevice("127.0.0.21", DominionKX3.class, "kx3-lab", "DKX3-108", "4.0");
		standIn.server.getDiscovery().addDevice("127.0.0.22", DominionPX.class, "px-rack", "PX2-1190", "2.5");
		standIn.server.getDiscovery().addDevice("127.0.1.9", DominionKX3.class, "elsewhere", "DKX3-108", "4.0");
		menu("mi_discover_devices");
		SwingUtilities.invokeAndWait(() -> {
			List<LimitedLengthTextField> range = all(shown(), LimitedLengthTextField.class);
			range.get(0).setText("127.0.0.1");
			range.get(1).setText("127.0.0.255");
			button(shown(), "btn_discover").doClick();
			JTable found = all(shown(), JTable.class).get(0);
			assertEquals(2, found.getRowCount());
			found.selectAll();
			// Adding both selected results opens an add pane for each in turn, the KX3 first and
			// then the PX, as the shown() calls below expect.
			button(shown(), "btn_add_selected").doClick();
		});

		CCPane kx = shown();
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("127.0.0.21", field(kx, "addDevice.html#deviceIP").getText());
			assertEquals("kx3-lab", field(kx, "addDevice.html#deviceName").getText());
			assertTrue(((CCPane.Header) kx.getHeader()).getTitle().endsWith("Dominion KX3"));
			field(kx, "addDevice.html#userName").setText("admin");
			field(kx, "addDevice.html#password").setText("pw");
			// "50x0" is not a number, so the pane shows the wrong-port message and the apply click
			// sends nothing to the server.
			field(kx, "addDevice.html#devicePort").setText("50x0");
			assertEquals(text("hdr_add_appliance_port_wrong"), kx.getMessage());
			AbstractButton apply = (AbstractButton) help(kx, "addDevice.html#applyButton");
			apply.doClick();
			assertTrue(standIn.server.getState().appliances.isEmpty());
			field(kx, "addDevice.html#devicePort").setText("5000");
			apply.doClick();
		});

		CCPane px = shown();
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("127.0.0.22", field(px, "addDominionPX.html#deviceIP").getText());
			assertTrue(((CCPane.Header) px.getHeader()).getTitle().endsWith("Dominion PX"));
			field(px, "addDominionPX.html#userName").setText("admin");
			field(px, "addDominionPX.html#password").setText("pw");
			((AbstractButton) help(px, "addDominionPX.html#okButton")).doClick();
		});
		// Runs an empty task queued behind the events the OK click posted, so all of them have run
		// before the server state is checked.
		SwingUtilities.invokeAndWait(() -> {
		});

		DominionKX3 addedKx = (DominionKX3) held("kx3-lab");
		assertEquals("127.0.0.21", addedKx.getIpAddress());
		assertEquals(Integer.valueOf(5000), addedKx.getTcpPortNumber());
		assertEquals("127.0.0.22", held("px-rack").getIpAddress());
		assertTrue(held("px-rack") instanceof DominionPX);
		// Both added devices are listed in this order, and the main pane has returned to the
		// status pane.
		assertEquals(List.of("kx3-lab", "px-rack"), listed());
		assertSame(standIn.ctx.getStatusPane(), standIn.ctx.getMainPane().getShownPane());
	}

	@Test
	public void aChassisIsRenamedAndItsBladesConfiguredOnSaveWhileCancelLeavesThemAsTheyWere() throws Exception {
		DominionKX3 kx = add(new DominionKX3(), "kx3");
		RDMKVMPort kvm = new RDMKVMPort();
		kvm.setCimSerialNo("CIM-77");
		BladeChassis chassis = new BladeChassis();
		chassis.setParentAppliancePk((AppliancePK) kx.getPrimaryKey());
		// The chassis hangs on KVM port kvm-1 of the KX3, and the pane shows that port's CIM
		// serial number.
		chassis.setConnectedTo(port(kvm, kx, 0, "kvm-1", true));
		chassis.setAdminModuleHostname("127.0.0.40");
		add(chassis, "chassis-1");
		PortPK blade1 = port(new BladeServerPort(), chassis, 0, "blade-1", true);
		PortPK blade2 = port(new BladeServerPort(), chassis, 1, "blade-2", true);
		// Three blades sit at indexes 0 to 2, the first two configured and the third not, and the
		// table rows follow this order.
		PortPK slot3 = port(new BladeServerPort(), chassis, 2, "slot-3", false);

		CCPane pane = edit("chassis-1");
		SwingUtilities.invokeAndWait(() -> {
			List<String> shown = new ArrayList<>();
			// The first four limited-length fields hold the name, the admin module hostname, the
			// parent KX3's name and "3".
			all(pane, LimitedLengthTextField.class).subList(0, 4).forEach(f -> shown.add(f.getText()));
			assertEquals(List.of("chassis-1", "127.0.0.40", "kx3", "3"), shown);
			assertEquals("CIM-77", all(pane, BTextField.class).get(0).getText());
			JTable blades = (JTable) help(pane, "editPowerStrip.html#outlets");
			field(pane, "editPowerStrip.html#deviceName").setText("renamed");
			// The chassis pane uses the power strip pane's help keys, and column 0 of the table is
			// the configured check box.
			blades.setValueAt(Boolean.FALSE, 0, 0);
			((AbstractButton) help(pane, "editPowerStrip.html#cancelButton")).doClick();
			// Cancel restores both the name field and the check box, and the server and port state
			// stay unchanged.
			assertEquals("chassis-1", field(pane, "editPowerStrip.html#deviceName").getText());
			assertEquals(Boolean.TRUE, blades.getValueAt(0, 0));
		});
		assertEquals("chassis-1", held("chassis-1").getName());
		assertTrue(ports.isConfigured(blade1));

		SwingUtilities.invokeAndWait(() -> {
			JTable blades = (JTable) help(pane, "editPowerStrip.html#outlets");
			field(pane, "editPowerStrip.html#deviceName").setText("chassis-a");
			// Row 1 (blade-2) is unconfigured and row 2 (slot-3) is configured and renamed to
			// blade-3 in column 1, all sent by one OK.
			blades.setValueAt(Boolean.FALSE, 1, 0);
			blades.setValueAt(Boolean.TRUE, 2, 0);
			blades.setValueAt("blade-3", 2, 1);
			((AbstractButton) help(pane, "editPowerStrip.html#okButton")).doClick();
		});
		assertEquals("chassis-a", standIn.server.getState().appliances.get(chassis.getPrimaryKey()).getName());
		assertTrue(ports.isConfigured(blade1));
		assertFalse(ports.isConfigured(blade2));
		assertTrue(ports.isConfigured(slot3));
		assertEquals("blade-3", ports.get(slot3).getPortName());
	}

	@Test
	public void aPowerStripsNameDescriptionOutletsAndPortAreSavedAndANameTheRulesRejectIsNotSent() throws Exception {
		DominionKX3 kx = add(new DominionKX3(), "kx3");
		PowerStrip strip = new PowerStrip();
		strip.setExternal(true);
		strip.setParentAppliancePk((AppliancePK) kx.getPrimaryKey());
		strip.setConnectedTo(port(new RDMKVMPort(), kx, 0, "kvm-1", true));
		PortPK kvm2 = port(new RDMKVMPort(), kx, 1, "kvm-2", true);
		add(strip, "strip-1");
		PortPK outlet2 = port(new OutletPort(), strip, 1, "outlet-2", true);
		PortPK outlet3 = port(new OutletPort(), strip, 2, "outlet-3", false);

		CCPane pane = edit("strip-1");
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton ok = (AbstractButton) help(pane, "editPowerStrip.html#okButton");
			// "strip<1>" breaks the naming rules, so the OK button is disabled and the message set
			// as soon as the text changes, and the click below sends nothing.
			field(pane, "editPowerStrip.html#deviceName").setText("strip<1>");
			assertFalse(ok.isEnabled());
			assertEquals(text("hdr_edit_appliance_name_wrong"), pane.getMessage());
			ok.doClick();
		});
		assertEquals("strip-1", held("strip-1").getName());

		SwingUtilities.invokeAndWait(() -> {
			field(pane, "editPowerStrip.html#deviceName").setText("strip-a");
			field(pane, "editPowerStrip.html#deviceDescription").setText("rack 2");
			JComboBox<?> port = (JComboBox<?>) help(pane, "editOutletPort.html#otherPort");
			// Picks kvm-2 by scanning the combo items, skipping any item that is not a Port.
			for (int i = 0; i < port.getItemCount(); i++) {
				if (port.getItemAt(i) instanceof Port && "kvm-2".equals(((Port) port.getItemAt(i)).getPortName())) {
					port.setSelectedIndex(i);
				}
			}
			JTable outlets = (JTable) help(pane, "editPowerStrip.html#outlets");
			// The strip's outlets were added at indexes 1 and 2, so table row 0 is outlet-2 and
			// row 1 is outlet-3.
			outlets.setValueAt(Boolean.FALSE, 0, 0);
			outlets.setValueAt(Boolean.TRUE, 1, 0);
			((AbstractButton) help(pane, "editPowerStrip.html#okButton")).doClick();
		});
		PowerStrip saved = (PowerStrip) standIn.server.getState().appliances.get(strip.getPrimaryKey());
		assertEquals("strip-a", saved.getName());
		assertEquals("rack 2", saved.getDescription());
		assertEquals(kvm2, saved.getConnectedTo());
		assertFalse(ports.isConfigured(outlet2));
		assertTrue(ports.isConfigured(outlet3));
	}

	@Test
	public void anEditTheServerRefusesLeavesTheBladesAsTheyWere() throws Exception {
		DominionKX3 kx = add(new DominionKX3(), "kx3");
		BladeChassis chassis = new BladeChassis();
		chassis.setParentAppliancePk((AppliancePK) kx.getPrimaryKey());
		add(chassis, "chassis-1");
		PortPK blade = port(new BladeServerPort(), chassis, 0, "blade-1", true);

		CCPane pane = edit("chassis-1");
		SwingUtilities.invokeAndWait(() -> {
			// The server refuses the name "KX3" and reports it in the main pane's status, and
			// neither the name nor the blade's configured state changes.
			field(pane, "editPowerStrip.html#deviceName").setText("KX3");
			((JTable) help(pane, "editPowerStrip.html#outlets")).setValueAt(Boolean.FALSE, 0, 0);
			((AbstractButton) help(pane, "editPowerStrip.html#okButton")).doClick();
		});
		assertEquals("A device named KX3 exists already.", standIn.ctx.getMainPane().getStatus());
		assertEquals("chassis-1", held("chassis-1").getName());
		assertTrue(ports.isConfigured(blade));
	}

	@Test
	public void editDeviceOpensNoPaneWithoutADeviceItEditsSelected() throws Exception {
		add(new DominionKX3(), "kx3");
		// With nothing selected, Edit Device shows a prompt in the status and opens no pane.
		SwingUtilities.invokeAndWait(() -> standIn.ctx.getMenu().getMenuItem("mi_edit_device").doClick());
		assertEquals(text("msg_edit_device_select"), standIn.ctx.getMainPane().getStatus());
		// With the KX3 selected, Edit Device opens no pane, so edit returns null and nothing is
		// shown.
		edit("kx3");
		assertNull(standIn.ctx.getMainPane().getShownPane());
	}

	private void menu(String key) throws Exception {
		SwingUtilities.invokeAndWait(() -> standIn.ctx.getMenu().getMenuItem(key).doClick());
	}

	/** Selects the device of that name in the main window's list and clicks Edit Device. */
	private CCPane edit(String name) throws Exception {
		// Reloads the devices cache on the event thread first, so devices added through access
		// after the window opened appear in the list.
		SwingUtilities.invokeAndWait(() -> standIn.ctx.getDevicesPortsCache().reload());
		SwingUtilities.invokeAndWait(() -> {
			JList<?> list = all(frame, JList.class).get(0);
			// If several devices share the name, the last match stays selected.
			for (int i = 0; i < list.getModel().getSize(); i++) {
				if (name.equals(((Appliance) list.getModel().getElementAt(i)).getName())) {
					list.setSelectedIndex(i);
				}
			}
		});
		menu("mi_edit_device");
		// Returns null when the shown pane is not a CCPane, which includes when no pane is shown.
		return standIn.ctx.getMainPane().getShownPane() instanceof CCPane ? shown() : null;
	}

	private CCPane shown() {
		return (CCPane) standIn.ctx.getMainPane().getShownPane();
	}

	private List<String> listed() {
		List<String> names = new ArrayList<>();
		JList<?> list = all(frame, JList.class).get(0);
		for (int i = 0; i < list.getModel().getSize(); i++) {
			names.add(((Appliance) list.getModel().getElementAt(i)).getName());
		}
		return names;
	}

	@SuppressWarnings("unchecked")
	private <T extends Appliance> T add(T appliance, String name) {
		appliance.setName(name);
		appliance.setApplianceTypeKey(new ApplianceTypePK(appliance.getClass().getName()));
		return (T) standIn.ctx.getAccess().getApplianceAccess().addAppliance(appliance, List.of(), List.of());
	}

	/**
	 * Binds the port to the appliance's key with the given index and name, and ports.add records
	 * it as configured or not and returns its key.
	 */
	private PortPK port(Port port, Appliance on, int index, String name, boolean configured) {
		port.setAppliancePK((AppliancePK) on.getPrimaryKey());
		port.setIndex(index);
		port.setPortName(name);
		return ports.add(port, configured);
	}

	private Appliance held(String name) {
		// Searches the server state, not the client cache, and returns null when no appliance has
		// that name.
		return standIn.server.getState().appliances.values().stream().filter(a -> name.equals(a.getName())).findFirst()
				.orElse(null);
	}

	private String text(String key) {
		return standIn.ctx.getResourceBundle().getString(key);
	}

	private AbstractButton button(Container container, String key) {
		// Matches each button's text against the localized string, and get throws
		// NoSuchElementException when none matches.
		return all(container, AbstractButton.class).stream().filter(b -> text(key).equals(b.getText())).findFirst().get();
	}

	private static JTextComponent field(Container container, String helpPage) {
		return (JTextComponent) help(container, helpPage);
	}

	private static JComponent help(Container container, String helpPage) {
		// Returns the first component, in depth-first order, whose help_page client property
		// equals the key.
		return all(container, JComponent.class).stream().filter(c -> helpPage.equals(c.getClientProperty("help_page")))
				.findFirst().get();
	}

	/**
	 * Walks depth-first, adding each match before searching inside it, so nested matches follow
	 * their parents in the list.
	 */
	private static <T> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}
}
