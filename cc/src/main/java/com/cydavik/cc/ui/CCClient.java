package com.cydavik.cc.ui;

import com.cydavik.cc.ui.connection.Access;

import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the client: connects to the server, logs in and opens the main window.
 * Arguments: host port user password; each may instead come from the system properties
 * cc.host, cc.port, cc.user and cc.password.
 */
public class CCClient {

	/**
	 * Creates the connection and the context and logs in. When the server refuses the login, the
	 * context has no session and its access holds the server's message.
	 */
	public static CCContext connect(String host, int port, String user, String password) {
		Access access = new Access(host, port, false);
		// The context is made before the login because its constructor hands itself to the access,
		// which reads it when a command goes over SSL.
		CCContext ctx = new CCContext(access, Locale.getDefault());
		access.login(user, password);
		return ctx;
	}

	public static void main(String[] args) {
		// Arguments are positional, so giving a port on the command line also means giving the
		// host.
		String host = args.length > 0 ? args[0] : System.getProperty("cc.host", "localhost");
		// A port that is not a whole number throws NumberFormatException before any connection is
		// tried.
		int port = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("cc.port", "8080"));
		String user = args.length > 2 ? args[2] : System.getProperty("cc.user", "admin");
		String password = args.length > 3 ? args[3] : System.getProperty("cc.password", "");

		CCContext ctx = connect(host, port, user, password);
		if (ctx.getAccess().getLoginSession() == null) {
			String message = ctx.getAccess().getLastErrorMessage();
			System.err.println(message);
			JOptionPane.showMessageDialog(null, message, ctx.getResourceBundle().getString("title_login"),
					JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		// The main window is built on the event dispatch thread.
		SwingUtilities.invokeLater(() -> ctx.openMainWindow());
	}
}
