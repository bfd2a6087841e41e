package com.cydavik.cc.ui.panes;

import com.cydavik.cc.ui.CCContext;

/**
 * A pane shown as a tab of another pane, its parent, which the main window shows: the parent
 * shows the tab when the tab's showPane, which loads its data, returns true, and the parent's
 * header shows the title and, while the tab is shown, the tab's messages.
 */
public abstract class BaseInTabbedPane extends CCPane {

	private static final long serialVersionUID = 1L;

	protected CCPane parent;

	public BaseInTabbedPane(CCContext ctx, CCPane parent) {
		super(ctx);
		this.parent = parent;
	}

	/**
	 * @return the parent's title
	 */
	@Override
	public String getTitle() {
		// CCPane's constructor calls this before parent is assigned. The header therefore gets a
		// null title there.
		return parent == null ? null : parent.getTitle();
	}

	@Override
	public void setInvitationMessageToContainer() {
		// A tab that is not showing leaves the parent's header alone, so it cannot overwrite the
		// messages of the tab that is shown.
		if (parent != null && isShowing()) {
			parent.setInvitationMessageToContainer();
		}
	}

	@Override
	public void setValidationMessage(String message, boolean error) {
		if (parent != null && isShowing()) {
			parent.setValidationMessage(message, error);
		}
	}
}
