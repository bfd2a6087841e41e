package com.cydavik.cc.ui.panes.devices.access;

import static com.cydavik.cc.ui.Ui.button;
import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static com.cydavik.cc.ui.Ui.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.Generic;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.devices.AssociationsTable;
import com.cydavik.cc.ui.resources.CCResourceBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The device panes as the main window's Devices menu opens them, against the server stand-in.
 */
public class DevicePanesTest {

	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private CCContext ctx;
	private CCResourceBundle rb;
	private JFrame frame;

	@Before
	public void openMainWindow() throws Exception {
		ctx = standIn.ctx;
		rb = ctx.getResourceBundle();
		// The categories have to exist before the window opens, because the forms build their
		// association rows from them.
		standIn.server.getCategories().add("Location", "Rack 1", "Rack 2");
		// The frame is kept so the teardown can dispose it.
		edt(() -> frame = ctx.openMainWindow());
	}

	@After
	public void close() throws Exception {
		edt(() -> frame.dispose());
	}

	/**
	 * Fails with a ClassCastException if the menu item shows a pane of a different class.
	 */
	private <T> T open(String menuItem, Class<T> pane) throws Exception {
		edt(() -> ctx.getMenu().getMenuItem(menuItem).doClick());
		return pane.cast(ctx.getMainPane().getShownPane());
	}

	private void chooseType(AddDevicePane pane, String name) throws Exception {
		// The type combo is the first one whose first item is an ApplianceType; a name that
		// matches no item leaves the selection as it was.
		JComboBox<?> types = findAll(pane, JComboBox.class, c -> c.getItemAt(0) instanceof ApplianceType).get(0);
		edt(() -> {
			for (int i = 0; i < types.getItemCount(); i++) {
				if (name.equals(((ApplianceType) types.getItemAt(i)).getName())) {
					types.setSelectedIndex(i);
				}
			}
		});
	}

	/**
	 * Picks, through the table's editor, the element at that index for the row's category; a combo
	 * editor ends its edit when an item is picked.
	 */
	private void associate(JTable table, int row, int element) throws Exception {
		edt(() -> {
			// Column 1 holds the element, and starting the edit puts a combo editor in place to
			// receive the pick.
			table.editCellAt(row, 1);
			((JComboBox<?>) table.getEditorComponent()).setSelectedIndex(element);
		});
	}

	private Map<String, Appliance> held() {
		// Keyed by device name, so two stored devices with the same name would make toMap throw.
		return standIn.server.getState().appliances.values().stream()
				.collect(Collectors.toMap(Appliance::getName, a -> a));
	}

	private List<String> listed() {
		// Reads the first list in the frame, and each of its elements is taken to be an appliance.
		JList<?> list = find(frame, JList.class);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getModel().getSize(); i++) {
			names.add(((Appliance) list.getModel().getElementAt(i)).getName());
		}
		return names;
	}

	@Test
	public void devicesOfThreeTypesAreAddedWithTheirAssociationAndListed() throws Exception {
		AddDevicePane pane = open("mi_add_device", AddDevicePane.class);

		chooseType(pane, "Generic");
		GenericDeviceInputPane generic = find(pane, GenericDeviceInputPane.class);
		// Row 0 is the Location category, and element 0 is Rack 1, as the association check below
		// shows.
		associate(find(pane, AssociationsTable.class), 0, 0);
		edt(() -> {
			generic.getTfDevName().setText("gen-1");
			generic.getTfDevIP().setText("127.0.0.11");
			// Apply stores the device and keeps the pane open for the next type, while OK at the
			// end also leaves the pane.
			button(pane, rb.getString("btn_apply")).doClick();
		});
		assertEquals(rb.getString("msg_save_successful"), ctx.getMainPane().getStatus());

		chooseType(pane, "Power Strip");
		edt(() -> {
			find(pane, PowerStripInputPane.class).getTfDeviceName().setText("strip-1");
			button(pane, rb.getString("btn_apply")).doClick();
		});

		chooseType(pane, "RILO");
		RiloInputPane rilo = find(pane, RiloInputPane.class);
		edt(() -> {
			rilo.getTfDevName().setText("rilo-1");
			rilo.getTfDevIP().setText("127.0.0.12");
			rilo.getTfUser().setText("admin");
			rilo.getPfPassword().setText("pw");
			button(pane, rb.getString("btn_ok")).doClick();
		});

		Map<String, Appliance> held = held();
		assertEquals(3, held.size());
		assertEquals("127.0.0.11", held.get("gen-1").getIpAddress());
		assertEquals(List.of(new CategoryElement("Location", "Rack 1")), new ArrayList<>(ctx.getAccess()
				.getApplianceAccess().getAllApplianceElements((AppliancePK) held.get("gen-1").getPrimaryKey())));
		// containsAll is used because the list can hold more entries than the three devices added
		// here.
		assertTrue(listed().containsAll(List.of("gen-1", "strip-1", "rilo-1")));
		// After OK the status pane is shown, carrying the guided setup message.
		assertEquals(rb.getString("msg_guided_setup_following_devices_added"), ctx.getStatusPane().getStatus());
		assertEquals(ctx.getStatusPane(), ctx.getMainPane().getShownPane());
	}

	@Test
	public void anEmptyRequiredFieldStopsTheAddAndClearEmptiesTheForm() throws Exception {
		AddDevicePane pane = open("mi_add_device", AddDevicePane.class);
		chooseType(pane, "Generic");
		GenericDeviceInputPane generic = find(pane, GenericDeviceInputPane.class);
		edt(() -> generic.getTfDevIP().setText("127.0.0.11"));

		// Calling the form's own validation gives the message the pane is expected to show.
		String missingName = ((DeviceProducer) generic).validateComponents();
		assertFalse(button(pane, rb.getString("btn_ok")).isEnabled());
		assertEquals(missingName, pane.getMessage());
		// The disabled button's action is run directly, with a null event, to check that it
		// refuses the add and reports the same message.
		edt(() -> button(pane, rb.getString("btn_ok")).getAction().actionPerformed(null));
		assertEquals(missingName, ctx.getMainPane().getStatus());
		assertTrue(held().isEmpty());

		edt(() -> button(pane, rb.getString("btn_clear")).doClick());
		assertEquals("", generic.getTfDevIP().getText());
		assertEquals(rb.getString("msg_cleared_successfully"), ctx.getMainPane().getStatus());
	}

	@Test
	public void addModeShowsARowPerCategoryAndTheServerStoresTheElementsPicked() throws Exception {
		standIn.server.getCategories().add("OS", "Linux", "Windows");
		AddDevicePane pane = open("mi_add_device", AddDevicePane.class);
		chooseType(pane, "Generic");
		AssociationsTable table = find(pane, AssociationsTable.class);
		// One row appears for each of the two categories, its category column cannot be edited,
		// and the add-row button is hidden in add mode.
		assertEquals(2, table.getRowCount());
		assertFalse(table.isCellEditable(0, 0));
		assertFalse(button(pane, rb.getString("tt_add_row")).isVisible());
		// Only the OS row gets an element, Windows, so the Location row adds nothing to what is
		// stored.
		associate(table, 1, 1);
		edt(() -> {
			GenericDeviceInputPane generic = find(pane, GenericDeviceInputPane.class);
			generic.getTfDevName().setText("gen-2");
			generic.getTfDevIP().setText("127.0.0.13");
			button(pane, rb.getString("btn_apply")).doClick();
		});

		AppliancePK pk = (AppliancePK) held().get("gen-2").getPrimaryKey();
		assertEquals(List.of(new CategoryElement("OS", "Windows")),
				new ArrayList<>(ctx.getAccess().getApplianceAccess().getAllApplianceElements(pk)));
	}

	@Test
	public void aUserPasswordIsSetOnTheSelectedDeviceOnlyWhenBothPasswordsMatch() throws Exception {
		Generic device = new Generic();
		device.setName("gen-3");
		device.setApplianceTypeKey(new ApplianceTypePK(Generic.class.getName()));
		// The device is added straight through the access with no associations, and the cache is
		// reloaded so the device list shows it.
		ctx.getAccess().getApplianceAccess().addAppliance(device, Collections.emptyList(), Collections.emptyList());
		edt(() -> ctx.getDevicesPortsCache().reload());

		SetDeviceUserPasswordPane noDevice = open("mi_set_user_password", SetDeviceUserPasswordPane.class);
		// With no device selected, setting a password stores nothing.
		setPassword(noDevice, "ops", "pw", "pw");
		assertTrue(standIn.server.getState().deviceUsers.isEmpty());

		edt(() -> find(frame, JList.class).setSelectedIndex(0));
		SetDeviceUserPasswordPane pane = open("mi_set_user_password", SetDeviceUserPasswordPane.class);
		setPassword(pane, "ops", "pw", "other");
		// Mismatched passwords leave the confirmation header as the message and store nothing.
		assertEquals(rb.getString("hdr_password_confirm"), pane.getMessage());
		assertTrue(standIn.server.getState().deviceUsers.isEmpty());

		setPassword(pane, "ops", "pw", "pw");
		// Device users are held per device key, as a map from user name to password.
		assertEquals(Map.of("ops", "pw"), standIn.server.getState().deviceUsers.get(device.getPrimaryKey()));
		assertEquals(ctx.getStatusPane(), ctx.getMainPane().getShownPane());
	}

	private void setPassword(SetDeviceUserPasswordPane pane, String user, String password, String again)
			throws Exception {
		// Relies on the first three text components of the pane being the user, password and
		// confirmation fields, in that order.
		List<javax.swing.text.JTextComponent> fields = findAll(pane, javax.swing.text.JTextComponent.class, f -> true);
		edt(() -> {
			fields.get(0).setText(user);
			fields.get(1).setText(password);
			fields.get(2).setText(again);
			button(pane, "Set Password").doClick();
		});
	}
}
