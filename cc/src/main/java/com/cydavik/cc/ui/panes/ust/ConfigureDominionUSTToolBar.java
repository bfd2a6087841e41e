/*
 * Builds the user stations window's tool bar. The Add and Edit buttons send their command strings
 * to the menu's shared handler, so they act as the menu items do. Synchronize runs its own action.
 */
package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.ui.CCContext;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The user stations window's tool bar: add, edit the selected user station, synchronize them all.
 */
@SuppressWarnings("serial")
public class ConfigureDominionUSTToolBar extends JToolBar {

	final JButton btnSync;

	public ConfigureDominionUSTToolBar(final CCContext ctx, final ConfigureDominionUSTContext usContext) {
		setFloatable(false);
		// Each pair holds the label key and the menu command that the button fires.
		for (String[] item : new String[][] { { "mi_add", ConfigureDominionUSTMenu.CMD_ADD },
				{ "mi_edit", ConfigureDominionUSTMenu.CMD_EDIT } }) {
			JButton button = new JButton(ctx.getResourceBundle().getString(item[0]));
			button.setActionCommand(item[1]);
			button.addActionListener(e -> ConfigureDominionUSTMenu.handleActionPerformed(e, ctx, usContext));
			add(button);
		}
		btnSync = new JButton(new SynchronizeDominionUSTAction(ctx, usContext, ctx.getResourceBundle().getString("mi_synchronize")));
		add(btnSync);
	}
}
