package com.cydavik.cc.ui.utils.component;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * The client's dialog.
 */
public class CCDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Closes the window it is given, as Escape does.
	 */
	public static class EscapeListener implements ActionListener {

		private final Window window;

		public EscapeListener(Window window) {
			this.window = window;
		}

		public void actionPerformed(ActionEvent e) {
			// dispose closes the window and frees its resources. A disposed window can be shown
			// again.
			window.dispose();
		}
	}
}
