/*
 * Closes its target when fired: a CCPane is hidden through its hidePane, a Window is disposed, and
 * for any other or null target the window around the event's source component is disposed.
 */
package com.cydavik.cc.ui.panes.actions;

import com.cydavik.cc.ui.panes.CCPane;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * Closes a pane, or a dialog; with no target, the window the button sits in.
 */
public class HideAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final Component target;

	public HideAction(Component target, String name) {
		super(name);
		this.target = target;
	}

	public void actionPerformed(ActionEvent e) {
		if (target instanceof CCPane) {
			((CCPane) target).hidePane();
			return;
		}
		// A source that is not a Component, or one sitting in no window, gives null, so nothing is
		// closed.
		Window window = target instanceof Window ? (Window) target
				: e.getSource() instanceof Component ? SwingUtilities.getWindowAncestor((Component) e.getSource()) : null;
		if (window != null) {
			window.dispose();
		}
	}
}
