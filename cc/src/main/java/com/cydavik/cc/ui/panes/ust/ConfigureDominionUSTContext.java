package com.cydavik.cc.ui.panes.ust;

import com.cydavik.cc.ui.utils.printing.PrintUtilities;

/**
 * What the parts of the user stations window share: the window and the pane it shows.
 */
public class ConfigureDominionUSTContext {

	private final ConfigureDominionUSTDialog dialog;

	private DominionUSTMainPane mainPane;

	public ConfigureDominionUSTContext(ConfigureDominionUSTDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @return the pane the window shows, or null when it shows none or a status
	 */
	public DominionUSTMainPane getMainPane() {
		// Cleared by the dialog whenever it shows anything that is not a DominionUSTMainPane.
		return mainPane;
	}

	public void setMainPane(DominionUSTMainPane mainPane) {
		this.mainPane = mainPane;
	}

	public ConfigureDominionUSTDialog getOptionComponent() {
		return dialog;
	}

	/**
	 * Prints the window's list of user stations.
	 */
	public void print() {
		// Prints the list pane only, not the pane on the right.
		PrintUtilities.printComponent(dialog.getManageDevicesPane());
	}
}
