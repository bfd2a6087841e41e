package com.cydavik.cc.ui.utils;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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
		// Every message shown this way is marked as an error.
		showMessage(ctx, message, true);
	}

	private static void showMessage(CCContext ctx, String message, boolean error) {
		ctx.getMainPane().setStatus(message);
		if (ctx.getMainPane().getShownPane() instanceof CCPane) {
			((CCPane) ctx.getMainPane().getShownPane()).setValidationMessage(message, error);
		}
	}

	/**
	 * Takes the last message off the status line and out of the header of the pane shown, which
	 * shows its invitation again.
	 */
	public static void clearMessage(CCContext ctx) {
		ctx.getMainPane().setStatus(" ");
		if (ctx.getMainPane().getShownPane() instanceof CCPane) {
			((CCPane) ctx.getMainPane().getShownPane()).setInvitationMessageToContainer();
		}
	}

	/**
	 * Runs the task on the event thread: at once when called there, else handed to it and waited
	 * for.
	 */
	public static void onEventThread(Runnable task) {
		// invokeAndWait may not be called on the event thread, so the task runs here instead.
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(task);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	/**
	 * Shows the server's last error message.
	 */
	public static void showServerErrorMessage(CCContext ctx) {
		String message = ctx.getAccess().getLastErrorMessage();
		// The server may have no message; msg_error is shown then.
		showMessage(ctx, message == null ? ctx.getResourceBundle().getString("msg_error") : message);
	}

	/**
	 * @return the text as HTML for a label, its special characters escaped and its lines broken
	 *         as transformStringToRichHtml breaks them
	 */
	public static String transformStringInHtmlForm(String text, int lineSize, String separator) {
		String plain = text == null ? "" : text;
		// & is replaced first so that the & of &lt; and &gt; is not escaped again: "a<b & c"
		// becomes "a&lt;b &amp; c".
		return transformStringToRichHtml(plain.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"), lineSize,
				separator);
	}

	/**
	 * @param text a text that may hold HTML markup, kept as it is
	 * @return the text as HTML for a label: its line ends become line breaks, and a line longer
	 *         than lineSize is broken after the last separator outside the markup that keeps it
	 *         within lineSize, else after the first one beyond
	 */
	public static String transformStringToRichHtml(String text, int lineSize, String separator) {
		StringBuilder html = new StringBuilder("<html>");
		// -1 keeps trailing empty lines, so "a\n" ends in a line break.
		String[] lines = (text == null ? "" : text).split("\\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (i > 0) {
				html.append("<br>");
			}
			int cut;
			// A line without a usable separator is left longer than lineSize.
			while (line.length() > lineSize && (cut = breakAt(line, lineSize, separator)) > 0) {
				html.append(line, 0, cut).append("<br>");
				// Blanks after the break are dropped.
				line = line.substring(cut).trim();
			}
			html.append(line);
		}
		return html.append("</html>").toString();
	}

	/**
	 * @return where transformStringToRichHtml breaks the line, or -1 when it has no separator
	 *         outside the markup before its end
	 */
	private static int breakAt(String line, int lineSize, String separator) {
		// Example with separator " " and lineSize 4: in "aa bb cc" the cut is 3, after "aa ", then
		// 3 again in "bb cc", which gives the lines "aa ", "bb " and "cc".
		int cut = -1;
		for (int i = line.indexOf(separator); i >= 0; i = line.indexOf(separator, i + 1)) {
			int end = i + separator.length();
			// A separator at the end of the line gives no break, since it would leave an empty
			// line.
			if (end >= line.length()) {
				break;
			}
			// The separator is inside a tag when the last < before it comes after the last >.
			if (line.lastIndexOf('<', i) > line.lastIndexOf('>', i)) {
				continue;
			}
			// Every cut within lineSize is taken, so the last one wins. A cut beyond lineSize is
			// taken only when none came before it.
			if (end <= lineSize || cut < 0) {
				cut = end;
			}
			if (end > lineSize) {
				break;
			}
		}
		return cut;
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
		// messageType only decides whether the message is shown as an error.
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
			onEventThread(() -> showMessage(ctx, text, error));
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

	/**
	 * Asks the user a question in a modal dialog over the component.
	 *
	 * @param messageType a JOptionPane message type
	 * @param optionType a JOptionPane option type, e.g. YES_NO_OPTION
	 * @return the option the user chose, e.g. JOptionPane.YES_OPTION
	 */
	public static int showDialog(String title, String message, int messageType, int optionType, CCContext ctx,
			Component parent) {
		return JOptionPane.showConfirmDialog(parent == null ? ctx.getOptionComponent() : parent, message, title,
				optionType, messageType);
	}

	/**
	 * @return the window the component is in, or the component when it is a window
	 */
	public static Window getParentWindow(Component component) {
		return component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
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
