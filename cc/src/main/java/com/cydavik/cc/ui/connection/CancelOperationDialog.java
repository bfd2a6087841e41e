/*
 * Implements the listener by opening a non-modal dialog with a title and message when a command
 * starts, and disposing of it when the result arrives. Both callbacks post their work to the Swing
 * event thread, so they can be called from the thread that sends the command. The dialog field is
 * shared by the two posted tasks, and because those tasks run in the order they were posted, the
 * dispose task finds the dialog the start task created.
 */
package com.cydavik.cc.ui.connection;

import com.cydavik.cc.bl.command.objects.Command;
import com.cydavik.cc.bl.command.objects.CommandResult;
import com.cydavik.cc.ui.CCContext;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Shows, beside the window, that a long-running command is on its way, from when it is sent until
 * its answer comes back.
 */
public class CancelOperationDialog implements AsynchronousExecutionListener {

	private final CCContext ctx;
	private final Component parent;
	private final String title;
	private final String message;
	private JDialog dialog;

	public CancelOperationDialog(CCContext ctx, String title, String message) {
		this(ctx, ctx.getOptionComponent(), title, message);
	}

	private CancelOperationDialog(CCContext ctx, Component parent, String title, String message) {
		this.ctx = ctx;
		this.parent = parent;
		this.title = title;
		this.message = message;
	}

	public static CancelOperationDialog getCancelDialog(CCContext ctx, Component parent, String title, String message) {
		return new CancelOperationDialog(ctx, parent, title, message);
	}

	public void executionStarted(Command command) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Non-modal, so setVisible does not block the event thread. The owner is always
				// the context's option component; parent is used only to place the dialog.
				dialog = new JDialog(ctx.getOptionComponent(), title, false);
				JLabel label = new JLabel(message);
				label.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
				dialog.add(label);
				dialog.pack();
				dialog.setLocationRelativeTo(parent);
				dialog.setVisible(true);
			}
		});
	}

	public void executionFinished(CommandResult result) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Stays null if executionFinished comes without a matching executionStarted.
				if (dialog != null) {
					dialog.dispose();
				}
			}
		});
	}
}
