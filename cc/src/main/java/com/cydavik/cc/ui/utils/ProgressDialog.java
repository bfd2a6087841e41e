package com.cydavik.cc.ui.utils;

import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * A window over the main window that shows how far a long transfer has come. Its methods may be
 * called from any thread; they change the window on the event thread.
 */
public class ProgressDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JProgressBar progressBar = new JProgressBar(0, 100);
	private long total;

	/**
	 * @param titleKey the resource key of the window's title
	 * @param messageKey the resource key of the text above the progress bar
	 */
	public ProgressDialog(CCContext ctx, String titleKey, String messageKey) {
		// Non-modal, so showing it does not block the event thread.
		super(ctx.getOptionComponent(), ctx.getResourceBundle().getString(titleKey), false);
		JPanel content = new JPanel(new BorderLayout(0, 6));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(new JLabel(ctx.getResourceBundle().getString(messageKey)), BorderLayout.NORTH);
		progressBar.setStringPainted(true);
		content.add(progressBar, BorderLayout.CENTER);
		setContentPane(content);
		// The user cannot close it; only finish does.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		pack();
		setLocationRelativeTo(ctx.getOptionComponent());
	}

	/**
	 * Shows the window for a transfer of this many bytes.
	 */
	public void start(final long total) {
		this.total = total;
		// invokeLater runs tasks in the order they are posted, so start, setProgress and finish
		// take effect in the order they are called from one thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(0);
				setVisible(true);
			}
		});
	}

	/**
	 * @param done how many bytes are transferred
	 */
	public void setProgress(final long done) {
		// A total of 0 or less shows 100. For example, done 512 of 2048 gives 25. done * 100
		// overflows only beyond about 9.2e16 bytes.
		final int percent = total <= 0 ? 100 : (int) Math.min(100, done * 100 / total);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setValue(percent);
			}
		});
	}

	/**
	 * Closes the window.
	 */
	public void finish() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}
}
