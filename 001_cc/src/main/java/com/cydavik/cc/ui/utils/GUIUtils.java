package com.cydavik.cc.ui.utils;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;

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

	/**
	 * Gives a check box the client's check box images. The client's images are not shipped (see
	 * CCContext.getImageIcon), so the box keeps the look and feel's.
	 */
	public static void setIcons(CCContext ctx, JCheckBox box) {
	}

	/**
	 * Enables or disables a component and every component in it.
	 */
	public static void setEnabledAll(Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				setEnabledAll(child, enabled);
			}
		}
	}
}
