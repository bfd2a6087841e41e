package com.cydavik.cc.ui.utils.menu;

import com.cydavik.cc.ui.CCContext;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A menu item that stands for another one in a second menu: it follows the other item's label,
 * enabled state and visibility, and clicking it runs what the other item runs.
 */
@SuppressWarnings("serial")
public class PopupMenuItem extends JMenuItem implements PropertyChangeListener, ActionListener {

	/** The item this one stands for. */
	protected JMenuItem mi;

	private final CCContext ctx;

	private final Component invoker;

	public PopupMenuItem(JMenuItem mi) {
		this(mi, null, null);
	}

	/**
	 * @param ctx the client's context, whose main window takes what the item opens when the item
	 *        is in no window of its own; may be null
	 * @param invoker the component the item's action is run for, and that takes what it opens;
	 *        when null, the window this item is clicked in
	 */
	public PopupMenuItem(JMenuItem mi, CCContext ctx, Component invoker) {
		// The icon is copied only here; propertyChange does not follow later icon changes.
		super(mi.getText(), mi.getIcon());
		this.mi = mi;
		this.ctx = ctx;
		this.invoker = invoker;
		setEnabled(mi.isEnabled());
		setVisible(mi.isVisible());
		// Any property change on mi refreshes the label, enabled state and visibility together.
		mi.addPropertyChangeListener(this);
		addActionListener(this);
	}

	public void propertyChange(PropertyChangeEvent pce) {
		setEnabled(mi.isEnabled());
		setText(mi.getText());
		setVisible(mi.isVisible());
	}

	/**
	 * Runs the other item's listeners, with the invoker, or the window this item is in, as the
	 * event's source.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = invoker != null ? invoker : window();
		// With no invoker, no window and no context, this item itself is the source. The command
		// comes from mi; the time and modifiers come from the click.
		ActionEvent event = new ActionEvent(source != null ? source : this, ActionEvent.ACTION_PERFORMED,
				mi.getActionCommand(), e.getWhen(), e.getModifiers());
		// mi's listeners are called directly, so mi fires no event of its own.
		for (ActionListener listener : mi.getActionListeners()) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * @return the window this item is shown in, found through the menus that hold it
	 */
	private Window window() {
		Component c = this;
		while (c != null && !(c instanceof Window)) {
			// A popup menu's parent is not the window it opens from, so the climb goes through its
			// invoker.
			c = c instanceof JPopupMenu ? ((JPopupMenu) c).getInvoker() : c.getParent();
		}
		return c != null ? (Window) c : ctx != null ? ctx.getOptionComponent() : null;
	}
}
