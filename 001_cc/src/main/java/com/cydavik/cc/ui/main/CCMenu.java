package com.cydavik.cc.ui.main;

import com.cydavik.cc.ui.CCContext;

import java.util.HashMap;
import java.util.Map;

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
