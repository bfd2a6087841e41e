package com.cydavik.cc.ui.utils;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;

/**
 * Helpers the panes share.
 */
public class GUIUtils {

	private GUIUtils() {
	}

	/**
	 * @param buttons the buttons, left to right
	 * @param vertical whether they stand one above the other
	 */
	public static ButtonPane constructButtonsPane(Object[] buttons, boolean vertical) {
		return new ButtonPane(buttons, vertical);
	}

	/**
	 * Shows a message to the user without blocking: on the main window's status line and in the
	 * header of the pane shown.
	 */
	public static void showMessage(CCContext ctx, String message) {
		ctx.getMainPane().setStatus(message);
		if (ctx.getMainPane().getShownPane() instanceof CCPane) {
			((CCPane) ctx.getMainPane().getShownPane()).setValidationMessage(message, true);
		}
	}

	/**
	 * Shows the server's last error message.
	 */
	public static void showServerErrorMessage(CCContext ctx) {
		String message = ctx.getAccess().getLastErrorMessage();
		showMessage(ctx, message == null ? ctx.getResourceBundle().getString("msg_error") : message);
	}
}
