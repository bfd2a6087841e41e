package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header over a pane: its title, after an icon when one is given, and, when asked for, a
 * button that runs the close action set on it.
 */
@SuppressWarnings("serial")
public class BaseHeaderPane extends JPanel {

	private Action closeAction;

	public BaseHeaderPane(CCContext ctx, String title, Icon icon) {
		this(ctx, title, icon, false);
	}

	public BaseHeaderPane(CCContext ctx, String title, Icon icon, boolean closeButton) {
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 4, 6, 4));
		JLabel lblTitle = new JLabel(title, icon, JLabel.LEADING);
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		add(lblTitle, BorderLayout.CENTER);
		if (closeButton) {
			JButton btnClose = new JButton(ctx.getResourceBundle().getString("btn_close"));
			btnClose.addActionListener(e -> {
				if (closeAction != null) {
					closeAction.actionPerformed(e);
				}
			});
			add(btnClose, BorderLayout.EAST);
		}
	}

	/**
	 * @param action what the close button runs
	 */
	public void setCloseButtonAction(Action action) {
		this.closeAction = action;
	}
}
