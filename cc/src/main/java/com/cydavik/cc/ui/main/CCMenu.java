/*
 * Builds the main window's menu bar: every item is made through addItem, which takes its label
 * from the resource bundle and records it under that key for getMenuItem. Most items open a pane
 * through addPaneItem, which makes each pane on its first click and shows the same one after. The
 * UST and scheduled-task dialogs are remade only once they stop being displayable. Editing a
 * device reloads the device cache, picks a blade-chassis or power-strip pane, and keeps each pane
 * in a field once made.
 */
package com.cydavik.cc.ui.main;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.objects.persistable.appliance.BladeChassis;
import com.cydavik.cc.bl.objects.persistable.appliance.PowerStrip;
import com.cydavik.cc.bl.objects.persistable.appliance.pk.AppliancePK;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.devices.access.AddDevicePane;
import com.cydavik.cc.ui.panes.devices.access.DiscoverDevicesPane;
import com.cydavik.cc.ui.panes.devices.access.EditBladesPane;
import com.cydavik.cc.ui.panes.devices.access.EditPowerStripPane;
import com.cydavik.cc.ui.panes.devices.access.SetDeviceUserPasswordPane;
import com.cydavik.cc.ui.panes.nodes.ServiceAccountsAssignPanel;
import com.cydavik.cc.ui.panes.reports.QueryPortReportPane;
import com.cydavik.cc.ui.panes.ust.ConfigureDominionUSTDialog;
import com.cydavik.cc.ui.panes.setup.BackupCCPane;
import com.cydavik.cc.ui.panes.setup.UpgradeCCPane;
import com.cydavik.cc.ui.panes.setup.exportdata.ExportDevicesPane;
import com.cydavik.cc.ui.panes.setup.importdata.ImportDevicesPane;
import com.cydavik.cc.ui.panes.setup.security.SecuritySettingsPane;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.panes.setup.scheduler.dialog.ScheduledTaskDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The main window's menu; each item is found by its resource key.
 */
public class CCMenu extends JMenuBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by resource key; adding a key twice keeps only the later item, since put replaces the
	 * earlier one.
	 */
	private final Map<String, JMenuItem> items = new HashMap<String, JMenuItem>();
	/**
	 * Made on the first edit of a blade chassis and reused for every later one; editPowerStripPane
	 * works the same for power strips.
	 */
	private EditBladesPane editBladesPane;
	private EditPowerStripPane editPowerStripPane;

	public CCMenu(CCContext ctx) {
		JMenu file = new JMenu(ctx.getResourceBundle().getString("mn_file"));
		JMenuItem exit = addItem(file, ctx, "mi_exit");
		exit.addActionListener(e -> ctx.getOptionComponent().dispose());
		add(file);

		JMenu devices = new JMenu(ctx.getResourceBundle().getString("mn_devices"));
		addPaneItem(devices, ctx, "mi_add_device", () -> new AddDevicePane(ctx));
		addPaneItem(devices, ctx, "mi_set_user_password", () -> new SetDeviceUserPasswordPane(ctx));
		addPaneItem(devices, ctx, "mi_discover_devices", () -> new DiscoverDevicesPane(ctx));
		addItem(devices, ctx, "mi_edit_device").addActionListener(e -> editDevice(ctx));
		// A one-element array, because the lambda must replace the dialog it captured and lambdas
		// can only capture effectively final locals.
		ConfigureDominionUSTDialog[] ustDialog = new ConfigureDominionUSTDialog[1];
		addItem(devices, ctx, "mi_configure_ust").addActionListener(e -> {
			// A disposed dialog is no longer displayable, so a closed dialog is replaced by a new
			// one, while one still open is only shown and raised.
			if (ustDialog[0] == null || !ustDialog[0].isDisplayable()) {
				ustDialog[0] = new ConfigureDominionUSTDialog(ctx);
			}
			ustDialog[0].setVisible(true);
			ustDialog[0].toFront();
		});
		add(devices);

		JMenu nodes = new JMenu(ctx.getResourceBundle().getString("mn_nodes"));
		addPaneItem(nodes, ctx, "mi_assign_service_accounts", () -> new ServiceAccountsAssignPanel(ctx));
		add(nodes);

		JMenu reports = new JMenu(ctx.getResourceBundle().getString("mn_reports"));
		addPaneItem(reports, ctx, "mi_query_port", () -> new QueryPortReportPane(ctx));
		add(reports);

		JMenu setup = new JMenu(ctx.getResourceBundle().getString("mn_setup"));
		addPaneItem(setup, ctx, "mi_backup_command_center", () -> new BackupCCPane(ctx));
		addPaneItem(setup, ctx, "mi_upgrade_command_center", () -> new UpgradeCCPane(ctx));
		addPaneItem(setup, ctx, "mi_security_settings", () -> new SecuritySettingsPane(ctx));
		addPaneItem(setup, ctx, "mi_import_devices", () -> new ImportDevicesPane(ctx));
		addPaneItem(setup, ctx, "mi_export_devices", () -> new ExportDevicesPane(ctx));
		addItem(setup, ctx, "mi_restart_command_center").addActionListener(e -> {
			// True only when the server answers with a SuccessCommandResult; any other answer
			// shows the server's error instead of the status text.
			if (ctx.getAccess().getSystemAccess().restartCommandCenter()) {
				ctx.getMainPane().setStatus(ctx.getResourceBundle().getString("msg_restart_command_center"));
			} else {
				GUIUtils.showServerErrorMessage(ctx);
			}
		});
		addItem(setup, ctx, "mi_guided_setup").addActionListener(e -> ctx.getGuidedSetup().open());
		ScheduledTaskDialog[] taskDialog = new ScheduledTaskDialog[1];
		addItem(setup, ctx, "mi_scheduled_tasks").addActionListener(e -> {
			// Unlike the UST dialog, open is called only on a newly made dialog; one that is still
			// displayable is just brought to the front.
			if (taskDialog[0] == null || !taskDialog[0].isDisplayable()) {
				taskDialog[0] = new ScheduledTaskDialog(ctx);
				taskDialog[0].open();
			}
			taskDialog[0].toFront();
		});
		add(setup);

		// Other windows' menus reuse these two items; the help pages are not installed.
		JMenu help = new JMenu(ctx.getResourceBundle().getString("menu_help"));
		// setAction makes the action the item's listener and its label, so the same action can be
		// set on items in other menus.
		addItem(help, ctx, "mi_help").setAction(new AbstractAction(ctx.getResourceBundle().getString("mi_help")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				showInformation(ctx, e, "msg_help_not_installed", "mi_help");
			}
		});
		addItem(help, ctx, "mi_about").addActionListener(e -> showInformation(ctx, e, "title_main", "mi_about"));
		add(help);
	}

	/**
	 * Shows a text over the window the event came from: the window or component it names, else
	 * the main window.
	 */
	private static void showInformation(CCContext ctx, ActionEvent e, String textKey, String titleKey) {
		Object source = e.getSource();
		// A JMenuItem source falls back to the main window, as does any source that is not a
		// Component; any other component becomes the dialog's parent.
		Component parent = source instanceof Component && !(source instanceof JMenuItem) ? (Component) source
				: ctx.getOptionComponent();
		JOptionPane.showMessageDialog(parent, ctx.getResourceBundle().getString(textKey),
				ctx.getResourceBundle().getString(titleKey), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Opens the pane that edits the device selected in the list, as the server holds it now: a blade
	 * chassis's or a power strip's.
	 */
	private void editDevice(CCContext ctx) {
		Appliance selected = ctx.getMainPane().getSelectedDevice();
		Appliance device = null;
		if (selected != null) {
			// Reloaded first so the pane gets the device as the server holds it now rather than
			// the copy cached earlier.
			ctx.getDevicesPortsCache().reload();
			device = ctx.getDevicesPortsCache().getAppliance((AppliancePK) selected.getPrimaryKey());
		}
		CCPane pane;
		if (device instanceof BladeChassis) {
			if (editBladesPane == null) {
				editBladesPane = new EditBladesPane(ctx);
			}
			pane = editBladesPane;
		} else if (device instanceof PowerStrip) {
			if (editPowerStripPane == null) {
				editPowerStripPane = new EditPowerStripPane(ctx);
			}
			pane = editPowerStripPane;
		} else {
			// Reached when nothing is selected, since a null device fails both instanceof tests,
			// and also for a device of any other kind.
			GUIUtils.showMessage(ctx, ctx.getResourceBundle().getString("msg_edit_device_select"));
			return;
		}
		// The pane reads the device from cp_device, so it is set before every showPane; a reused
		// pane gets the newly chosen device each time.
		pane.putClientProperty("cp_device", device);
		pane.showPane();
	}

	/**
	 * Adds an item that opens a pane, made when it is first opened.
	 */
	private void addPaneItem(JMenu menu, CCContext ctx, String key, Supplier<CCPane> maker) {
		// Each item captures its own array, so each pane is made once, on its item's first click.
		CCPane[] pane = new CCPane[1];
		addItem(menu, ctx, key).addActionListener(e -> {
			if (pane[0] == null) {
				pane[0] = maker.get();
			}
			pane[0].showPane();
		});
	}

	private JMenuItem addItem(JMenu menu, CCContext ctx, String key) {
		JMenuItem item = new JMenuItem(ctx.getResourceBundle().getString(key));
		items.put(key, item);
		menu.add(item);
		return item;
	}

	/**
	 * Returns null for a key no item was added under.
	 */
	public JMenuItem getMenuItem(String key) {
		return items.get(key);
	}
}
