package com.cydavik.cc.ui.utils;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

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
	 * @param messageType a JOptionPane message type; ERROR_MESSAGE shows the message as an error
	 * @return the message, shown as showMessage shows one when its show() is called
	 */
	public static Message createMessageDialog(String message, int messageType, CCContext ctx) {
		return new Message(ctx, message, messageType == JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * A message for the user that does not block: on the status line and in the header of the
	 * pane shown. It may be shown from any thread.
	 */
	public static class Message {

		private final CCContext ctx;
		private final String text;
		private final boolean error;

		private Message(CCContext ctx, String text, boolean error) {
			this.ctx = ctx;
			this.text = text;
			this.error = error;
		}

		public void show() {
			Runnable show = () -> {
				ctx.getMainPane().setStatus(text);
				if (ctx.getMainPane().getShownPane() instanceof CCPane) {
					((CCPane) ctx.getMainPane().getShownPane()).setValidationMessage(text, error);
				}
			};
			if (SwingUtilities.isEventDispatchThread()) {
				show.run();
				return;
			}
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			}
		}

		/**
		 * Shows the message when visible is true.
		 */
		public void setVisible(boolean visible) {
			if (visible) {
				show();
			}
		}
	}
}
