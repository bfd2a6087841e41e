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
import com.cydavik.cc.ui.utils.GUIUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's menu; each item is found by its resource key.
 */
public class CCMenu extends JMenuBar {

	private static final long serialVersionUID = 1L;

	private final Map<String, JMenuItem> items = new HashMap<String, JMenuItem>();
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
		add(devices);
	}

	/**
	 * Opens the pane that edits the device selected in the list, as the server holds it now: a blade
	 * chassis's or a power strip's.
	 */
	private void editDevice(CCContext ctx) {
		Appliance selected = ctx.getMainPane().getSelectedDevice();
		Appliance device = null;
		if (selected != null) {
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
			GUIUtils.showMessage(ctx, ctx.getResourceBundle().getString("msg_edit_device_select"));
			return;
		}
		pane.putClientProperty("cp_device", device);
		pane.showPane();
	}

	/**
	 * Adds an item that opens a pane, made when it is first opened.
	 */
	private void addPaneItem(JMenu menu, CCContext ctx, String key, Supplier<CCPane> maker) {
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

	public JMenuItem getMenuItem(String key) {
		return items.get(key);
	}
}
