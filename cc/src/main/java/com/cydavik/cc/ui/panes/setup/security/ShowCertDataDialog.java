/*
 * Shows the certificate text it is given in a read-only, scrollable area with a Close button.
 * Closing by the button or by the window frame disposes the dialog.
 */
package com.cydavik.cc.ui.panes.setup.security;

import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows a certificate's details, as the server gives them, until it is closed.
 */
public class ShowCertDataDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public ShowCertDataDialog(CCContext ctx, String data) {
		super(ctx.getOptionComponent(), ctx.getResourceBundle().getString("dlg_cert_details"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTextArea txtData = new JTextArea(data);
		txtData.setEditable(false);
		// Puts the caret at the start so the scroll pane shows the top of the text.
		txtData.setCaretPosition(0);
		JButton btnClose = new JButton(ctx.getResourceBundle().getString("btn_close"));
		btnClose.addActionListener(e -> dispose());
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnClose);
		getContentPane().add(new JScrollPane(txtData), BorderLayout.CENTER);
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
	}
}
