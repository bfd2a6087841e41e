package com.cydavik.cc.ui.main;

import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Shows in the content area what the last operation did: a heading and its details, a text or a
 * table.
 */
public class StatusPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final CCContext ctx;
	private final JLabel lblStatus = new JLabel();
	private final JPanel pnlDetails = new JPanel(new BorderLayout());

	public StatusPane(CCContext ctx) {
		super(new BorderLayout(0, 8));
		this.ctx = ctx;
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		lblStatus.setFont(lblStatus.getFont().deriveFont(Font.BOLD));
		add(lblStatus, BorderLayout.NORTH);
		add(pnlDetails, BorderLayout.CENTER);
	}

	/**
	 * @param details a text (HTML allowed), or a TableModel shown as a table
	 */
	public void setStatus(String status, Object details) {
		lblStatus.setText(status);
		// The previous details are removed. revalidate and repaint are needed because the
		// components change after the panel is shown.
		pnlDetails.removeAll();
		if (details instanceof TableModel) {
			pnlDetails.add(new JScrollPane(new JTable((TableModel) details)), BorderLayout.CENTER);
		} else {
			// A null details becomes the text "null". A text that starts with "<" is taken as HTML
			// already; any other text is wrapped in html tags so that HTML in it is rendered.
			String text = String.valueOf(details);
			pnlDetails.add(new JLabel(text.startsWith("<") ? text : "<html>" + text + "</html>"), BorderLayout.NORTH);
		}
		pnlDetails.revalidate();
		pnlDetails.repaint();
	}

	public String getStatus() {
		return lblStatus.getText();
	}

	/**
	 * Shows the status in the content area.
	 */
	public void showPane() {
		ctx.getMainPane().showPane(this);
	}
}
