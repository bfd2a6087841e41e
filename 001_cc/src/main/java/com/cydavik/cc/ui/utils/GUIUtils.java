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
	 * Breaks a text into lines for a label: a line ends after the separator where the next piece
	 * would take it past lineSize characters; a piece longer than that stands on a line of its own.
	 *
	 * @return the lines as HTML
	 */
	public static String transformStringInHtmlForm(String text, int lineSize, String separator) {
		StringBuilder html = new StringBuilder("<html>");
		StringBuilder line = new StringBuilder();
		int from = 0;
		while (from < text.length()) {
			int end = text.indexOf(separator, from);
			end = end < 0 ? text.length() : end + separator.length();
			String piece = text.substring(from, end);
			if (line.length() > 0 && line.length() + piece.length() > lineSize) {
				html.append(line).append("<br>");
				line.setLength(0);
			}
			line.append(piece);
			from = end;
		}
		return html.append(line).append("</html>").toString();
	}

	/**
	 * Shows the server's last error message.
	 */
	public static void showServerErrorMessage(CCContext ctx) {
		String message = ctx.getAccess().getLastErrorMessage();
		showMessage(ctx, message == null ? ctx.getResourceBundle().getString("msg_error") : message);
	}
}
