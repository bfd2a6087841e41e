package com.cydavik.cc.ui.main;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.devices.access.AddDevicePane;
import com.cydavik.cc.ui.panes.devices.access.SetDeviceUserPasswordPane;
import com.cydavik.cc.ui.panes.setup.security.SecuritySettingsPane;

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

	public CCMenu(CCContext ctx) {
		JMenu file = new JMenu(ctx.getResourceBundle().getString("mn_file"));
		JMenuItem exit = addItem(file, ctx, "mi_exit");
		exit.addActionListener(e -> ctx.getOptionComponent().dispose());
		add(file);

		JMenu devices = new JMenu(ctx.getResourceBundle().getString("mn_devices"));
		addPaneItem(devices, ctx, "mi_add_device", () -> new AddDevicePane(ctx));
		addPaneItem(devices, ctx, "mi_set_user_password", () -> new SetDeviceUserPasswordPane(ctx));
		add(devices);

		JMenu setup = new JMenu(ctx.getResourceBundle().getString("mn_setup"));
		addPaneItem(setup, ctx, "mi_security_settings", () -> new SecuritySettingsPane(ctx));
		add(setup);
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
