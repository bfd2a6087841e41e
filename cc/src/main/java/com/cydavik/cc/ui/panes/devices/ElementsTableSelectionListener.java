package com.cydavik.cc.ui.panes.devices;

import com.cydavik.cc.ui.CCContext;

import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Follows the selection of a node's association table: the remove button is enabled while a row is
 * selected, except in add mode; the category editor offers the categories of the map and takes the
 * selected row's category, so that the element editor is filled for it. It takes the place of the
 * listener of this kind an earlier load of the table added.
 */
public class ElementsTableSelectionListener implements ListSelectionListener {

	private final JTable table;
	private final CategoryElementTableModel model;
	private final JComboBox cmbCategoryEditor;
	private final Map mapCategoryToElements;
	private final boolean isAddAction;
	private final JButton btnRemoveRow;
	/** Whether the category editor offers the map's categories yet. */
	private boolean categoriesOffered;

	/**
	 * @param mapCategoryToElements each Category offered, mapped to its CategoryElement objects
	 */
	public ElementsTableSelectionListener(CCContext ctx, JTable table, CategoryElementTableModel model,
			JComboBox cmbElementEditor, JComboBox cmbCategoryEditor, Map mapCategoryToElements, boolean isAddAction,
			JButton btnAddRow, JButton btnRemoveRow) {
		this.table = table;
		this.model = model;
		this.cmbCategoryEditor = cmbCategoryEditor;
		this.mapCategoryToElements = mapCategoryToElements;
		this.isAddAction = isAddAction;
		this.btnRemoveRow = btnRemoveRow;
		// The cast requires the table to keep a DefaultListSelectionModel, the kind JTable
		// installs by default.
		DefaultListSelectionModel selection = (DefaultListSelectionModel) table.getSelectionModel();
		ListSelectionListener[] listeners = selection.getListSelectionListeners();
		// Earlier listeners of this class are dropped so repeated loads leave one. This one is not
		// registered here; the caller adds it.
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] instanceof ElementsTableSelectionListener) {
				selection.removeListSelectionListener(listeners[i]);
			}
		}
	}

	/**
	 * The editors are filled only while a row is selected and no cell is edited: filling them makes
	 * the table's tab read its rows.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Only the last event of a selection gesture is handled, so dragging across rows fills the
		// editors once.
		if (e.getValueIsAdjusting()) {
			return;
		}
		int row = table.getSelectedRow();
		// -1 means no row is selected.
		btnRemoveRow.setEnabled(row > -1 && !isAddAction);
		if (row > -1 && !table.isEditing()) {
			// The map's categories are copied in once per listener, so keys added to the map
			// afterwards are not offered.
			if (!categoriesOffered) {
				cmbCategoryEditor.removeAllItems();
				for (Iterator it = mapCategoryToElements.keySet().iterator(); it.hasNext();) {
					cmbCategoryEditor.addItem(it.next());
				}
				categoriesOffered = true;
			}
			// For a blank row the model gives null, which clears the editor's selection.
			cmbCategoryEditor.setSelectedItem(model.getValueAt(row, 0));
		}
	}
}
