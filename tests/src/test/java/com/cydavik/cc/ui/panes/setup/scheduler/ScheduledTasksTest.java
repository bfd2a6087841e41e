/*
 * Drives the scheduled tasks dialog through the ServerStandIn rule for three task types: asset
 * management reports, server backups and user station configuration backups. Each test opens the
 * main window, clicks the Setup menu item and finds the dialog among the showing windows, then
 * works it on the event thread. Private widgets are reached by reflection on their field names;
 * the rest are found by text or by the item they offer. Most tests then check what the scheduler
 * recorded, and reopen the dialog to see that a saved task comes back into the same widgets.
 */
package com.cydavik.cc.ui.panes.setup.scheduler;

import static com.cydavik.cc.ui.Ui.edt;
import static com.cydavik.cc.ui.Ui.find;
import static com.cydavik.cc.ui.Ui.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydavik.cc.bl.command.objects.impl.appliancebackup.BackupApplianceGroupConfigurationCommand;
import com.cydavik.cc.bl.command.objects.impl.common.result.ErrorCommandResult;
import com.cydavik.cc.bl.command.objects.impl.report.schedulable.GenerateAssetManagementReportCommand;
import com.cydavik.cc.bl.command.objects.impl.system.BackupCommandCenterCommand;
import com.cydavik.cc.bl.command.objects.impl.user.GetDefaultBackupSettingsCommand;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;
import com.cydavik.cc.bl.objects.persistable.appliance.DominionUST;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.ApplianceTypePK;
import com.cydavik.cc.bl.objects.persistable.scheduler.Task;
import com.cydavik.cc.ui.ServerStandIn;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.ScheduledTaskDialog;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.AssetManagementFilterPane;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input.BackupCommandCenterInputPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.component.SourceTargetTablesComponentPane;
import com.cydavik.stub.server.SchedulerCommands;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The scheduled tasks window as the Setup menu opens it, against the server stand-in. Runs on a
 * display.
 */
public class ScheduledTasksTest {

	/**
	 * Gives each test its own context and server; the fields below are refilled from it in setUp.
	 */
	@Rule
	public ServerStandIn standIn = new ServerStandIn();

	private CCResourceBundle res;
	private SchedulerCommands scheduler;
	private JFrame frame;
	/**
	 * Points at the showing dialog; openDialog sets it again on each reopen, so helpers always act
	 * on the newest window.
	 */
	private ScheduledTaskDialog dialog;

	@Before
	public void setUp() {
		res = standIn.ctx.getResourceBundle();
		scheduler = standIn.server.getScheduler();
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	public void anAssetManagementReportIsScheduledForADeviceTypeThatComesBackWhenOpened() throws Exception {
		open();
		JComboBox<?> types = find(find(dialog, AssetManagementFilterPane.class), JComboBox.class);
		List<String> names = new ArrayList<>();
		// Index 0 of the type combo is skipped, so names holds only entries 1 and up. Selecting
		// later adds 1 back: if "Dominion User Station" is names[3], combo index 4 is picked.
		for (int i = 1; i < types.getItemCount(); i++) {
			names.add(((ApplianceType) types.getItemAt(i)).getName());
		}
		assertFalse(names.contains("IPMI Server"));
		assertEquals(1, Collections.frequency(names, "Dominion User Station"));
		// Saving with no task name must show the name prompt and schedule nothing.
		edt(() -> button("Save").doClick());
		assertEquals(res.getString("msg_task_enter_name"), dialog.getMessage());
		assertTrue(scheduler.getTasks().isEmpty());

		edt(() -> {
			this.<JTextComponent>get(dialog, "tfName").setText("inventory");
			types.setSelectedIndex(names.indexOf("Dominion User Station") + 1);
			// combo("HTML") returns the first combo whose items include "HTML", which is the
			// report format box.
			combo("HTML").setSelectedItem("HTML");
			button("Save").doClick();
		});
		assertEquals(res.getString("msg_task_scheduled"), dialog.getMessage());
		Task held = scheduler.getTasks().get(0);
		assertEquals("inventory", held.getName());
		GenerateAssetManagementReportCommand report = (GenerateAssetManagementReportCommand) held.getCommand();
		// The chosen type reaches the command as the primary key built from the DominionUST class
		// name, the same key station() stores.
		assertEquals(new ApplianceTypePK(DominionUST.class.getName()), report.getApplianceType().getPrimaryKey());
		assertEquals("HTML", report.getReport().getFormat());

		// Reopening reads the tasks back from the scheduler, so these checks test the load path,
		// not the widgets left over from saving.
		reopenAndSelectTheTask();
		assertEquals("Dominion User Station", ((ApplianceType) find(find(dialog, AssetManagementFilterPane.class),
				JComboBox.class).getSelectedItem()).getName());
		assertEquals("HTML", combo("HTML").getSelectedItem());
		assertEquals("inventory", this.<JTextComponent>get(dialog, "tfName").getText());
	}

	@Test
	public void aServerBackupKeepsItsTypeOptionsAndRemoteLocationButNotWithoutAHost() throws Exception {
		open();
		edt(() -> {
			chooseType("tsk_backup_command_center");
			this.<JTextComponent>get(dialog, "tfName").setText("nightly");
			BackupCommandCenterInputPane pane = find(dialog, BackupCommandCenterInputPane.class);
			// Each name is clicked in turn on the backup pane. Full backup, removal of old files
			// and upload are turned on, and SFTP is chosen.
			click(pane, "btnFull", "chkRemoveFiles", "chkUpload", "btnSftp");
			this.<JSpinner>get(pane, "spnRemoveFilesAfter").setValue(5);
			type(pane, "tfName", "cc-nightly", "tfHost", "backup.example.com", "tfUser", "ops", "pfPassword", "pw",
					"tfDirectory", "/srv/cc");
			button("Save").doClick();
			// Laying the dialog out on the event thread lets the width check below see real sizes.
			dialog.validate();
		});
		JTextComponent taskName = get(dialog, "tfName");
		assertTrue("the task name keeps its width", taskName.getWidth() >= taskName.getPreferredSize().width);
		BackupCommandCenterCommand backup = (BackupCommandCenterCommand) scheduler.getTasks().get(0).getCommand();
		assertEquals("cc-nightly", backup.getName());
		assertEquals(BackupCommandCenterCommand.BACKUP_TYPE_FULL, backup.getBackupType());
		assertTrue(backup.getStoreLogs() && backup.getStoreFirmwares());
		assertEquals(Integer.valueOf(5), backup.getRemoveOldAfter());
		// No port is typed in this test, yet the expected URL carries port 22 along with the user,
		// password, host and directory.
		assertEquals("sftp://ops:pw@backup.example.com:22/srv/cc", backup.getUploadURL());
		assertEquals(standIn.server.getSystem().getVersion(), backup.getVersion());

		reopenAndSelectTheTask();
		BackupCommandCenterInputPane pane = find(dialog, BackupCommandCenterInputPane.class);
		assertTrue(this.<AbstractButton>get(pane, "btnFull").isSelected());
		assertTrue(this.<AbstractButton>get(pane, "btnSftp").isSelected());
		assertEquals(5, this.<JSpinner>get(pane, "spnRemoveFilesAfter").getValue());
		assertEquals("backup.example.com", this.<JTextComponent>get(pane, "tfHost").getText());
		assertEquals("/srv/cc", this.<JTextComponent>get(pane, "tfDirectory").getText());

		edt(() -> {
			// Starts a second task in the same dialog. It clears the host and sets port 21, so
			// saving must fail on the host check.
			button(res.getString("btn_new_task")).doClick();
			chooseType("tsk_backup_command_center");
			this.<JTextComponent>get(dialog, "tfName").setText("offsite");
			BackupCommandCenterInputPane fresh = find(dialog, BackupCommandCenterInputPane.class);
			type(fresh, "tfName", "cc-offsite");
			click(fresh, "chkUpload");
			type(fresh, "tfHost", "", "tfPort", "21");
			button("Save").doClick();
		});
		assertEquals(res.getString("msg_backup_invalid_ip_host"), dialog.getMessage());
		// The failed save leaves the first backup as the only task.
		assertEquals(1, scheduler.getTasks().size());
	}

	@Test
	public void aServerBackupWithoutDefaultsUploadsByFtpAndKeepsAUserAndPasswordWithSpacesColonsAndPluses()
			throws Exception {
		// Every default backup settings request now gets an error result, so the pane starts with
		// no defaults.
		standIn.server.on(GetDefaultBackupSettingsCommand.class, c -> new ErrorCommandResult("refused"));
		open();
		edt(() -> {
			chooseType("tsk_backup_command_center");
			this.<JTextComponent>get(dialog, "tfName").setText("plain");
			BackupCommandCenterInputPane pane = find(dialog, BackupCommandCenterInputPane.class);
			click(pane, "chkUpload");
			type(pane, "tfName", "cc-plain", "tfHost", "backup.example.com", "tfUser", "j doe+1", "pfPassword", "p:w+ 1");
			button("Save").doClick();
		});
		assertEquals(res.getString("msg_task_scheduled"), dialog.getMessage());
		BackupCommandCenterCommand backup = (BackupCommandCenterCommand) scheduler.getTasks().get(0).getCommand();
		// Without defaults the upload URL must use ftp; the URL is also the failure message.
		assertTrue(backup.getUploadURL(), backup.getUploadURL().startsWith("ftp://"));

		reopenAndSelectTheTask();
		BackupCommandCenterInputPane pane = find(dialog, BackupCommandCenterInputPane.class);
		// The user and password hold a space, a colon and a plus. They must read back unchanged
		// after going through the stored URL.
		assertEquals("j doe+1", this.<JTextComponent>get(pane, "tfUser").getText());
		assertEquals("p:w+ 1", this.<JTextComponent>get(pane, "pfPassword").getText());
	}

	@Test
	public void theStationsSortByAColumnThatOneOfThemLeavesEmpty() throws Exception {
		station("ust-1");
		// This station has no firmware version and no address, so its cells in those columns are
		// empty.
		station("ust-2", null, null);
		open();
		edt(() -> {
			chooseType("tsk_backup_ust_configuration");
			dialog.validate();
		});
		JTable available = find(dialog, SourceTargetTablesComponentPane.class).getTblAvailible();
		// Clicks the headers of columns 1 and 2 in turn. Each click must sort the station with
		// empty cells first, without failing on the missing values.
		for (int column = 1; column <= 2; column++) {
			JTableHeader header = available.getTableHeader();
			Rectangle cell = header.getHeaderRect(column);
			// The click lands 2 pixels inside the header cell so the header maps it to that
			// column.
			edt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2,
					cell.y + 2, 1, false)));
			assertEquals(List.of("ust-2", "ust-1"), names(available));
		}
	}

	@Test
	public void aConfigurationBackupOfTwoUserStationsButNotOfNone() throws Exception {
		AppliancePK ust1 = station("ust-1");
		station("ust-2");
		AppliancePK ust3 = station("ust-3");
		open();
		edt(() -> {
			chooseType("tsk_backup_ust_configuration");
			this.<JTextComponent>get(dialog, "tfName").setText("stations");
			button("Save").doClick();
		});
		// Saving with no station chosen reports that no target was given and schedules nothing.
		assertEquals(res.getString("msg_task_manager_no_target_specified"), dialog.getMessage());
		assertTrue(scheduler.getTasks().isEmpty());

		edt(() -> {
			SourceTargetTablesComponentPane tables = find(dialog, SourceTargetTablesComponentPane.class);
			// Rows 0 and 2 are picked, which are ust-1 and ust-3 when the available table keeps
			// the order of adding.
			tables.getTblAvailible().setRowSelectionInterval(0, 0);
			tables.getTblAvailible().addRowSelectionInterval(2, 2);
			tables.getBtnAddSelected().doClick();
			button("Save").doClick();
		});
		BackupApplianceGroupConfigurationCommand backup = (BackupApplianceGroupConfigurationCommand) scheduler.getTasks()
				.get(0).getCommand();
		// The command's appliances must be the two keys, in the order the stations were added.
		assertEquals(List.of(ust1, ust3), new ArrayList<>(backup.appliances));

		reopenAndSelectTheTask();
		assertEquals(List.of("ust-1", "ust-3"), names(find(dialog, SourceTargetTablesComponentPane.class).getTblSelected()));
		assertEquals(List.of("ust-2"), names(find(dialog, SourceTargetTablesComponentPane.class).getTblAvailible()));
	}

	@Test
	public void aStoredBackupOfAStationDeletedSinceOpensWithTheOthersAndSaysOneIsMissing() throws Exception {
		AppliancePK kept = station("ust-1");
		AppliancePK deleted = station("ust-2");
		// This task is stored straight through the scheduler access, bypassing the dialog. Its
		// station is then deleted so that one key no longer resolves.
		BackupApplianceGroupConfigurationCommand backup = new BackupApplianceGroupConfigurationCommand(null, null, null, true);
		backup.appliances = List.of(kept, deleted);
		Task task = new Task();
		task.setName("stations");
		task.setStart(new Date());
		task.setCommand(backup);
		standIn.ctx.getAccess().getSchedulerAccess().scheduleTask(task);
		assertTrue(standIn.ctx.getAccess().getApplianceAccess().deleteAppliance(deleted));

		open();
		edt(() -> get(dialog, "lstTasks", JList.class).setSelectedIndex(0));

		assertEquals(List.of("ust-1"), names(find(dialog, SourceTargetTablesComponentPane.class).getTblSelected()));
		// The message joins the general missing resources text and the count text for one device
		// with a single space.
		assertEquals(res.getString("msg_missing_scheduled_resources") + " "
				+ res.getMessage("dem_missing_scheduled_resource_upgrade_device", new Object[] { 1 }), dialog.getMessage());
	}

	/** Opens the main window and, from its Setup menu, the scheduled tasks window. */
	private void open() throws Exception {
		// invokeAndWait stores the frame before openDialog runs, so closeWindows can always
		// dispose it.
		SwingUtilities.invokeAndWait(() -> frame = standIn.ctx.openMainWindow());
		openDialog();
	}

	private void openDialog() throws Exception {
		edt(() -> standIn.ctx.getMenu().getMenuItem("mi_scheduled_tasks").doClick());
		// The last showing ScheduledTaskDialog wins. A disposed earlier dialog is no longer
		// showing, so a reopen picks the new one. If none shows, dialog keeps its old value.
		for (Window window : Window.getWindows()) {
			if (window instanceof ScheduledTaskDialog && window.isShowing()) {
				dialog = (ScheduledTaskDialog) window;
			}
		}
	}

	/** Closes the window, opens it again from the menu, which reads the tasks anew, and opens the first task. */
	private void reopenAndSelectTheTask() throws Exception {
		edt(() -> dialog.dispose());
		openDialog();
		// Selecting row 0 loads the first stored task into the editing widgets.
		edt(() -> get(dialog, "lstTasks", JList.class).setSelectedIndex(0));
	}

	private void chooseType(String key) throws Exception {
		get(dialog, "cmbTaskType", JComboBox.class).setSelectedIndex(List.of("tsk_asset_management_report",
				"tsk_backup_command_center", "tsk_backup_ust_configuration").indexOf(key));
	}

	private AbstractButton button(String text) {
		// Matches on exact button text and takes the first match. With no match, get(0) throws
		// IndexOutOfBoundsException.
		return findAll(dialog, AbstractButton.class, b -> text.equals(b.getText())).get(0);
	}

	/** @return the combo box that offers this item */
	private JComboBox<?> combo(String item) {
		return findAll(dialog, JComboBox.class, c -> {
			for (int i = 0; i < c.getItemCount(); i++) {
				if (item.equals(c.getItemAt(i))) {
					return true;
				}
			}
			return false;
		}).get(0);
	}

	private AppliancePK station(String name) {
		// Default firmware "1.0" and a fixed address, so the columns are filled unless the
		// three-argument form is used.
		return station(name, "1.0", "127.0.0.9");
	}

	private AppliancePK station(String name, String firmwareVersion, String ipAddress) {
		DominionUST us = new DominionUST();
		us.setName(name);
		us.setIpAddress(ipAddress);
		us.setFirmwareVersion(firmwareVersion);
		us.setApplianceTypeKey(new ApplianceTypePK(DominionUST.class.getName()));
		// The station is stored with no further related records. Its primary key is returned for
		// comparison with the commands' appliance lists.
		return (AppliancePK) standIn.ctx.getAccess().getApplianceAccess()
				.addAppliance(us, Collections.emptyList(), Collections.emptyList()).getPrimaryKey();
	}

	private static List<String> names(JTable table) {
		List<String> names = new ArrayList<>();
		// Reads column 0 in view order, so the list follows any sorting the header clicks applied.
		for (int row = 0; row < table.getRowCount(); row++) {
			names.add((String) table.getValueAt(row, 0));
		}
		return names;
	}

	private void click(Component pane, String... buttons) throws Exception {
		for (String button : buttons) {
			this.<AbstractButton>get(pane, button).doClick();
		}
	}

	private void type(Component pane, String... fieldsAndTexts) throws Exception {
		// Takes field names and texts in pairs, such as "tfHost", "backup.example.com". An odd
		// count throws ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			this.<JTextComponent>get(pane, fieldsAndTexts[i]).setText(fieldsAndTexts[i + 1]);
		}
	}

	private <T> T get(Object owner, String name, Class<T> type) throws Exception {
		// Casts with the given class at run time for call sites where T cannot be inferred, such
		// as a raw JList.
		return type.cast(this.<T>get(owner, name));
	}

	@SuppressWarnings("unchecked")
	private <T> T get(Object owner, String name) throws Exception {
		// getDeclaredField looks only in the owner's own class, not its superclasses. A name
		// declared elsewhere throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
