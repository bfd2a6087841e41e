package com.cydavik.cc.ui.utils.validation;

import com.cydavik.cc.ui.CCContext;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Tells whether the input under a component changed since its state was last saved. A component
 * whose client property GUI_SAVE_COMPONENT_STATE is FALSE is left out.
 */
public class StateController {

	public static final String SAVE_COMPONENT_STATE = "GUI_SAVE_COMPONENT_STATE";

	private final JComponent root;
	protected CCContext ctx;
	/**
	 * Components are told apart by instance, never by equals.
	 */
	private final Map<Component, Object> saved = new IdentityHashMap<Component, Object>();
	private boolean enabled = true;
	private boolean buttonAware = true;

	public StateController(JComponent root, CCContext ctx) {
		this.root = root;
		this.ctx = ctx;
	}

	/**
	 * Remembers the input as it is now.
	 */
	public void saveState() {
		// Clearing first keeps components removed since the last save out of the comparison.
		saved.clear();
		collect(root, saved);
	}

	/**
	 * @return true when some input differs from the saved state; always true while the controller
	 *         is disabled
	 */
	public boolean isSaveRequired() {
		// A disabled controller always reports a change, so an OK_APPLY_BUTTON that depends on it
		// is never held back.
		if (!enabled) {
			return true;
		}
		Map<Component, Object> now = new IdentityHashMap<Component, Object>();
		collect(root, now);
		// Only components present both now and at the last save are compared. A component added or
		// removed since then never makes a save required on its own.
		for (Map.Entry<Component, Object> entry : now.entrySet()) {
			if (saved.containsKey(entry.getKey()) && !Objects.equals(saved.get(entry.getKey()), entry.getValue())) {
				return true;
			}
		}
		return false;
	}

	public void setStateControllerEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isStateControllerEnabled() {
		return enabled;
	}

	/**
	 * @param buttonAware whether check boxes and other toggle buttons count as input
	 */
	public void setButtonAware(boolean buttonAware) {
		this.buttonAware = buttonAware;
	}

	private void collect(Component c, Map<Component, Object> values) {
		// && binds tighter than ||, so either condition skips the component together with all its
		// children.
		if (c instanceof JComponent
				&& Boolean.FALSE.equals(((JComponent) c).getClientProperty(SAVE_COMPONENT_STATE))
				|| !buttonAware && c instanceof JToggleButton) {
			return;
		}
		Object value = valueOf(c);
		// The children of an input component are not visited, so, for example, an editable combo
		// box's text field is never compared separately.
		if (value != null) {
			values.put(c, value);
			return;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				collect(child, values);
			}
		}
	}

	/**
	 * @return the input a component holds, or null when it is no input component
	 */
	static Object valueOf(Component c) {
		if (c instanceof JTextComponent) {
			return ((JTextComponent) c).getText();
		}
		if (c instanceof JToggleButton) {
			// Boolean.valueOf always returns the shared TRUE or FALSE.
			return Boolean.valueOf(((JToggleButton) c).isSelected());
		}
		if (c instanceof JComboBox) {
			// String.valueOf turns a null selection into "null". Items with the same text count as
			// the same selection.
			return String.valueOf(((JComboBox<?>) c).getSelectedItem());
		}
		if (c instanceof JTable) {
			TableModel model = ((JTable) c).getModel();
			List<Object> cells = new ArrayList<Object>();
			// Cells are read row by row. Adding or removing a row changes the list's length, so
			// the comparison fails.
			for (int row = 0; row < model.getRowCount(); row++) {
				for (int col = 0; col < model.getColumnCount(); col++) {
					cells.add(String.valueOf(model.getValueAt(row, col)));
				}
			}
			return cells;
		}
		if (c instanceof JList) {
			ListModel<?> model = ((JList<?>) c).getModel();
			List<Object> items = new ArrayList<Object>();
			for (int i = 0; i < model.getSize(); i++) {
				items.add(String.valueOf(model.getElementAt(i)));
			}
			return items;
		}
		return null;
	}
}
