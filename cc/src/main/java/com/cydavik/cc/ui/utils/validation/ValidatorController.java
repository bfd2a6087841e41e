package com.cydavik.cc.ui.utils.validation;

import com.cydavik.cc.ui.panes.CCPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

/**
 * Runs the validators of the buttons under a component whenever its input changes: a button
 * whose action is a Validator is enabled only while it validates, and, when its client property
 * OK_APPLY_BUTTON holds a StateController, only while that controller has something to save. The
 * first message found is shown in the pane the component belongs to, or in the header it is given.
 */
public class ValidatorController {

	public static final String OK_APPLY_BUTTON = "OK_APPLY_BUTTON";

	private final JComponent root;
	private final CCPane.Header header;
	private boolean validationAllowed = true;
	private boolean errorIcon = true;
	private final Listener listener = new Listener();

	public ValidatorController(JComponent root) {
		this(root, null);
	}

	/**
	 * @param header where the first message found is shown, for a root that is in no pane
	 */
	public ValidatorController(JComponent root, CCPane.Header header) {
		this.root = root;
		this.header = header;
	}

	public void performValidation() {
		if (!validationAllowed) {
			return;
		}
		// A one-element array lets the recursive walk record the first message it finds.
		String[] message = new String[1];
		validate(root, message);
		CCPane pane = root instanceof CCPane ? (CCPane) root
				: (CCPane) SwingUtilities.getAncestorOfClass(CCPane.class, root);
		// The header takes precedence over the pane. With neither, the message goes nowhere. Null
		// is passed when no message was found.
		if (header != null) {
			header.setMessage(message[0], errorIcon);
		} else if (pane != null) {
			pane.setValidationMessage(message[0], errorIcon);
		}
	}

	private void validate(Component c, String[] message) {
		// Listeners are attached during each walk, so components added later are picked up at the
		// next validation.
		if (c instanceof JTextComponent) {
			listen((JTextComponent) c);
		} else if (c instanceof JComboBox) {
			listen((JComboBox<?>) c);
		} else if (c instanceof JTable) {
			listen((JTable) c);
		}
		if (c instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) c;
			listen(button);
			Action action = button.getAction();
			if (action instanceof Validator) {
				Validator validator = (Validator) action;
				String text = validator.validate();
				// The save check is only asked when the validator passes, so an invalid button
				// never calls isSaveRequired.
				boolean enabled = text == null;
				Object state = button.getClientProperty(OK_APPLY_BUTTON);
				if (enabled && state instanceof StateController) {
					enabled = ((StateController) state).isSaveRequired();
				}
				button.setEnabled(enabled);
				// An empty message disables the button but is not shown. Hidden buttons are still
				// enabled or disabled, but only a showing button's message can appear, and only
				// the first one found.
				if (text != null && text.length() > 0 && message[0] == null && button.isShowing()) {
					message[0] = text;
				}
			}
		}
		// Children of buttons are visited too.
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				validate(child, message);
			}
		}
	}

	private boolean firstTime(JComponent c) {
		// The property is keyed by this controller. Each controller therefore adds its listener to
		// a component once, and two controllers on the same component each add their own.
		if (c.getClientProperty(this) != null) {
			return false;
		}
		c.putClientProperty(this, Boolean.TRUE);
		return true;
	}

	private void listen(JTextComponent c) {
		if (firstTime(c)) {
			c.getDocument().addDocumentListener(listener);
		}
	}

	private void listen(JComboBox<?> c) {
		if (firstTime(c)) {
			// A combo box fires an action event when its selection changes.
			c.addActionListener(listener);
		}
	}

	private void listen(JTable c) {
		if (firstTime(c)) {
			// Only the model the table has at this first visit is listened to.
			c.getModel().addTableModelListener(listener);
		}
	}

	private void listen(AbstractButton c) {
		if (firstTime(c)) {
			c.addItemListener(listener);
		}
	}

	public void setValidationAllowed(boolean validationAllowed) {
		this.validationAllowed = validationAllowed;
	}

	/**
	 * @param errorIcon whether a message is shown as an error
	 */
	public void setErrorIcon(boolean errorIcon) {
		this.errorIcon = errorIcon;
	}

	/**
	 * Validates on each change; a change made off the event thread (by a heavy action's work) is
	 * validated on the event thread after it.
	 */
	private class Listener implements DocumentListener, ActionListener, ItemListener, TableModelListener {

		public void insertUpdate(DocumentEvent e) {
			changed();
		}

		public void removeUpdate(DocumentEvent e) {
			changed();
		}

		public void changedUpdate(DocumentEvent e) {
			changed();
		}

		public void actionPerformed(ActionEvent e) {
			changed();
		}

		public void itemStateChanged(ItemEvent e) {
			changed();
		}

		public void tableChanged(TableModelEvent e) {
			changed();
		}

		private void changed() {
			// Changes made on the event thread are validated at once. Any other change is queued,
			// so Swing components are only touched on the event thread.
			if (SwingUtilities.isEventDispatchThread()) {
				performValidation();
			} else {
				SwingUtilities.invokeLater(ValidatorController.this::performValidation);
			}
		}
	}
}
