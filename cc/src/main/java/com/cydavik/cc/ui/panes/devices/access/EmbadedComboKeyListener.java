package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Listens to the keys typed into the editor of an editable combo that edits a table cell: Escape
 * drops the edit, and Enter (simulateEnter) picks the item the typed text names.
 */
public class EmbadedComboKeyListener extends KeyAdapter {

	private final JTable table;
	private final JComboBox combo;

	/**
	 * @param table the table the combo edits cells of; when null, the table the combo sits in
	 *            while it edits
	 */
	public EmbadedComboKeyListener(JTable table, JComboBox combo) {
		this.table = table;
		this.combo = combo;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		JTable editing = table();
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE && editing != null && editing.isEditing()) {
			editing.getCellEditor().cancelCellEditing();
		}
	}

	/**
	 * Picks the item whose text is the typed text, ignoring case, or else the first that starts
	 * with it, which ends the edit with it; with none, the edit is dropped.
	 */
	public void simulateEnter() {
		String typed = String.valueOf(combo.getEditor().getItem());
		Object picked = null;
		for (int i = 0; i < combo.getItemCount() && picked == null; i++) {
			// The identity test also matches when the editor holds the item object itself rather
			// than typed text.
			if (textOf(combo.getItemAt(i)).equalsIgnoreCase(typed) || combo.getItemAt(i) == combo.getEditor().getItem()) {
				picked = combo.getItemAt(i);
			}
		}
		// Runs only when no exact match was found; the first item in combo order whose text starts
		// with the typed text wins.
		for (int i = 0; i < combo.getItemCount() && picked == null; i++) {
			if (textOf(combo.getItemAt(i)).toLowerCase().startsWith(typed.toLowerCase())) {
				picked = combo.getItemAt(i);
			}
		}
		JTable editing = table();
		if (picked != null) {
			// The selection is set before the edit stops, so stopping the edit sees the picked
			// item.
			combo.setSelectedItem(picked);
		}
		if (editing != null && editing.isEditing()) {
			if (picked != null) {
				editing.getCellEditor().stopCellEditing();
			} else {
				editing.getCellEditor().cancelCellEditing();
			}
		}
	}

	private JTable table() {
		return table != null ? table : (JTable) SwingUtilities.getAncestorOfClass(JTable.class, combo);
	}

	private static String textOf(Object item) {
		String text = item instanceof Category ? ((Category) item).getName()
				: item instanceof CategoryElement ? ((CategoryElement) item).getCategoryValue() : String.valueOf(item);
		// A null name counts as empty text, so the matching never calls a method on null.
		return text == null ? "" : text;
	}
}
