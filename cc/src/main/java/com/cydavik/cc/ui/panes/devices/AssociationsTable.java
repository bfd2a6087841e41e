package com.cydavik.cc.ui.panes.devices;

import static com.cydavik.cc.ui.panes.devices.CategoryElementWithCheckBoxesTableModel.COLUMN_APPLY_TO_NODES;
import static com.cydavik.cc.ui.panes.devices.CategoryElementWithCheckBoxesTableModel.COLUMN_CATEGORY;
import static com.cydavik.cc.ui.panes.devices.CategoryElementWithCheckBoxesTableModel.COLUMN_ELEMENT;

import com.cydavik.cc.bl.objects.dto.category.CategoryElement;
import com.cydavik.cc.bl.objects.persistable.category.Category;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.renderers.CategoryListCellRenderer;
import com.cydavik.cc.ui.utils.renderers.CategoryTableCellRenderer;
import com.cydavik.cc.ui.utils.renderers.ElementListCellRenderer;
import com.cydavik.cc.ui.utils.renderers.ElementTableCellRenderer;
import com.cydavik.cc.ui.utils.table.sorting.TableSortDelegate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * A device's category/element associations: each row a category, one of its elements, and a
 * checkbox telling whether the element applies to the device's nodes as well. Categories and
 * elements are chosen from combo boxes filled from the map the table is given; a row's element
 * combo leaves out the elements other rows hold. In add mode there is one row per category and
 * the category of a row is fixed; otherwise rows are added and removed (AddRemoveTableRowsPane).
 */
public class AssociationsTable extends JTable {

	private static final long serialVersionUID = 1L;

	private final boolean addMode;
	private final CategoryElementWithCheckBoxesTableModel model;
	private final TableSortDelegate tableSortDelegate;
	private final JComboBox cmbCategoryEditor = new JComboBox();
	private final JComboBox cmbElementEditor = new JComboBox();
	/** The categories offered, each mapped to a collection of its CategoryElement objects. */
	private Map mapCategoryToElements = new HashMap();

	public AssociationsTable(CCContext ctx, boolean addMode) {
		super(new CategoryElementWithCheckBoxesTableModel(ctx, addMode));
		this.addMode = addMode;
		// The model is made inside the super call, before any field can hold it, so it is fetched
		// back from the table.
		this.model = (CategoryElementWithCheckBoxesTableModel) getModel();
		this.tableSortDelegate = new TableSortDelegate(this);

		TableColumn tc = getColumnModel().getColumn(COLUMN_CATEGORY);
		tc.setCellRenderer(new CategoryTableCellRenderer());
		cmbCategoryEditor.setRenderer(new CategoryListCellRenderer());
		tc.setCellEditor(new DefaultCellEditor(cmbCategoryEditor));

		tc = getColumnModel().getColumn(COLUMN_ELEMENT);
		tc.setCellRenderer(new ElementTableCellRenderer());
		cmbElementEditor.setRenderer(new ElementListCellRenderer());
		tc.setCellEditor(new DefaultCellEditor(cmbElementEditor) {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
					int column) {
				// The element combo is refilled each time an element cell starts editing. The view
				// row is turned into a model row because sorting may reorder the rows.
				cmbElementEditor.setModel(new DefaultComboBoxModel(elementsOffered(convertRowIndexToModel(row))));
				return super.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		});
		// Rows are made at least as high as a combo box, so the editor fits in the cell.
		setRowHeight(Math.max(getRowHeight(), cmbCategoryEditor.getPreferredSize().height));
	}

	public boolean isAddMode() {
		return addMode;
	}

	/**
	 * Offers the categories of the map and starts over: in add mode with a row per category,
	 * otherwise with one empty row.
	 * 
	 * @param mapCategoryToElements each Category mapped to a collection of its CategoryElement
	 *            objects
	 */
	public void setElements(Map mapCategoryToElements) {
		// With no device elements, add mode gets one empty row per category and other modes get no
		// rows, hence the single empty row added here.
		setAllElements(mapCategoryToElements, null, null);
		if (!addMode) {
			model.addEmptyRow(0);
		}
	}

	/**
	 * Offers the categories of the map and shows a device's elements: a row per element whose
	 * category is in the map (in add mode a row per category, with the device's element of that
	 * category if it has one), checked when the element is among the default ones.
	 * 
	 * @param appElements the device's CategoryElement objects, or null
	 * @param appDefaultElements those of them that apply to the device's nodes too, or null
	 */
	public void setAllElements(Map mapCategoryToElements, Collection appElements, Collection appDefaultElements) {
		// Editing is cancelled before the rows are cleared, so the editor cannot write into a row
		// that no longer exists.
		if (isEditing()) {
			getCellEditor().cancelCellEditing();
		}
		this.mapCategoryToElements = mapCategoryToElements;
		List categories = new ArrayList(mapCategoryToElements.keySet());
		// Categories are sorted by name ignoring case, for example alpha, Beta, gamma. A null name
		// sorts as "null".
		Collections.sort(categories, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(((Category) a).getName()),
				String.valueOf(((Category) b).getName())));
		cmbCategoryEditor.setModel(new DefaultComboBoxModel(categories.toArray()));
		Collection elements = appElements != null ? appElements : new ArrayList();
		Collection defaults = appDefaultElements != null ? appDefaultElements : new ArrayList();

		model.clear();
		for (Iterator it = categories.iterator(); it.hasNext();) {
			Category category = (Category) it.next();
			boolean shown = false;
			// In add mode the loop stops at the first matching element, giving one row per
			// category. Otherwise every matching element gets its own row.
			for (Iterator ite = elements.iterator(); ite.hasNext() && !(addMode && shown);) {
				CategoryElement element = (CategoryElement) ite.next();
				// A category with a null name gets no element rows. An element whose category is
				// not in the map gets no row at all.
				if (category.getName() != null && category.getName().equals(element.getCategoryName())) {
					// The box is checked when defaults holds an element equal to this one.
					model.addRow(category, element, defaults.contains(element));
					shown = true;
				}
			}
			if (addMode && !shown) {
				model.addRow(category, null, false);
			}
		}
	}

	/**
	 * @return [0] the elements the rows hold, [1] those of them whose apply-to-nodes box is
	 *         checked; copies, each element once
	 */
	public Collection[] getElements() {
		Collection elements = new ArrayList();
		Collection checkedElements = new ArrayList();
		for (int row = 0; row < model.getRowCount(); row++) {
			CategoryElement element = (CategoryElement) model.getValueAt(row, COLUMN_ELEMENT);
			// Rows without an element are left out. Because the list holds copies, repeats are
			// caught only if CategoryElement's equals compares name and value.
			if (element == null || elements.contains(element)) {
				continue;
			}
			// Copies are returned, so the caller cannot change the elements the rows hold.
			elements.add(new CategoryElement(element.getCategoryName(), element.getCategoryValue()));
			// An unchecked or null box counts as not applying to nodes.
			if (Boolean.TRUE.equals(model.getValueAt(row, COLUMN_APPLY_TO_NODES))) {
				checkedElements.add(new CategoryElement(element.getCategoryName(), element.getCategoryValue()));
			}
		}
		return new Collection[] { elements, checkedElements };
	}

	/**
	 * Empties what was chosen: back to a row per category in add mode, otherwise to one empty row.
	 */
	public void reset() {
		// Reuses the map last given to setElements or setAllElements.
		setElements(mapCategoryToElements);
	}

	public TableSortDelegate getTableSortDelegate() {
		return tableSortDelegate;
	}

	/**
	 * @return the elements of the row's category that no other row holds
	 */
	private Vector elementsOffered(int row) {
		Vector offered = new Vector();
		Object elements = mapCategoryToElements.get(model.getValueAt(row, COLUMN_CATEGORY));
		// A row with no category, or one missing from the map, gets an empty combo.
		if (!(elements instanceof Collection)) {
			return offered;
		}
		for (Iterator it = ((Collection) elements).iterator(); it.hasNext();) {
			Object element = it.next();
			boolean held = false;
			for (int other = 0; other < model.getRowCount() && !held; other++) {
				// The row's own element stays offered, so its current value can still be chosen.
				held = other != row && element.equals(model.getValueAt(other, COLUMN_ELEMENT));
			}
			if (!held) {
				offered.add(element);
			}
		}
		return offered;
	}
}
