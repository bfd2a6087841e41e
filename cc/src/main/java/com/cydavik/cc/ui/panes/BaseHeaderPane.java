package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The header over a pane: its title, after an icon when one is given, its message under it, and,
 * when asked for, a button that runs the close action set on it.
 */
@SuppressWarnings("serial")
public class BaseHeaderPane extends CCPane.Header {

	private Action closeAction;

	public BaseHeaderPane(CCContext ctx, String title, Icon icon) {
		this(ctx, title, icon, false);
	}

	public BaseHeaderPane(CCContext ctx, String title, Icon icon, boolean closeButton) {
		setTitle(title);
		// lblTitle is inherited from Header, which places it at NORTH and the message at CENTER.
		lblTitle.setIcon(icon);
		if (closeButton) {
			JButton btnClose = new JButton(ctx.getResourceBundle().getString("btn_close"));
			// The action is read when the button is clicked, so it may be set after construction.
			// While none is set, the click does nothing.
			btnClose.addActionListener(e -> {
				if (closeAction != null) {
					closeAction.actionPerformed(e);
				}
			});
			// EAST is the only region of the header's BorderLayout left free, so the button sits
			// beside the title and message.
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
