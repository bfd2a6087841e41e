/*
 * Shows an associations table with add-row and remove-row buttons beside it, and changes the
 * table's model when they are pressed. The constructor runs init, which takes the table's model
 * and wires a selection listener that enables the remove button only while a row is selected. The
 * actionPerformed method routes button commands. Removing a row reselects a neighbour and moves
 * focus. Adding a row inserts an empty row after the selection and cancels any sort. A category
 * map must be supplied through setMapCategoryToElements before a row is added, because
 * addRowAction reads its key set.
 */
package com.cydavik.cc.ui.utils.table;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.devices.AssociationsTable;
import com.cydavik.cc.ui.panes.devices.CategoryElementWithCheckBoxesTableModel;
import com.cydavik.cc.ui.resources.CCConstantsGUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

public class AddRemoveTableRowsPane extends JPanel implements ActionListener
{

	private static final long serialVersionUID = 0L;

	protected static final String ADD_ROW_BUTTON = "addRow";
	protected static final String REMOVE_ROW_BUTTON = "removeRow";
	
	private AssociationsTable table;
	protected JButton btnAddRow;
	protected JButton btnRemoveRow;
	
	private CCContext ctx;
	private CategoryElementWithCheckBoxesTableModel tblAssociationsModel;
	private Map mapCategoryToElements;

	public AddRemoveTableRowsPane(CCContext ctx, AssociationsTable table, String borderTitle){
		this.ctx = ctx;
		this.table = table;
		
		if (borderTitle!=null)
			this.setBorder(BorderFactory.createTitledBorder(borderTitle));

		init();
	}
	
	protected void init(){
		setLayout(new GridBagLayout());
		
		// The cast requires the table's model to be this checkbox table model; removeRow and
		// addEmptyRow are called on it later.
		tblAssociationsModel = (CategoryElementWithCheckBoxesTableModel)table.getModel();

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				
				// Intermediate events from a drag are skipped, so the button updates once the
				// selection settles.
				if (e.getValueIsAdjusting())
					return;

				int row = table.getSelectedRow();
				btnRemoveRow.setEnabled(
					(!lsm.isSelectionEmpty() && !lsm.getValueIsAdjusting()) &&
					row>-1);
			}
		});

		JScrollPane jspTblAssociations = new JScrollPane(table);
		jspTblAssociations.setPreferredSize(new Dimension(150, 120));
		// A weight of 1 lets the table take all the spare space, while the button column at gridx
		// 1 has weight 0.
		add(jspTblAssociations, new GridBagConstraints(0, 0, 1, 1, 1, 1,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(2, 2, 2, 2), 0, 0));

		JPanel pnlCategoryButtons = new JPanel(new GridBagLayout());
		
		btnAddRow = new JButton(ctx.getImageIcon("addrow.gif"));
		btnAddRow.setToolTipText(ctx.getResourceBundle().getString("tt_add_row"));
		btnAddRow.setActionCommand(ADD_ROW_BUTTON);
		btnAddRow.setMargin(CCConstantsGUI.ZERO_INSETS);
		btnAddRow.addActionListener(this);
		pnlCategoryButtons.add(
				btnAddRow, 
				new GridBagConstraints(0, 0, 1, 1, 1, 1,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0));

		btnRemoveRow = new JButton(ctx.getImageIcon("removerow.gif"));
		btnRemoveRow.setToolTipText(ctx.getResourceBundle().getString("tt_remove_row"));
		btnRemoveRow.setActionCommand(REMOVE_ROW_BUTTON);
		btnRemoveRow.setMargin(CCConstantsGUI.ZERO_INSETS);
		btnRemoveRow.addActionListener(this);
		btnRemoveRow.setEnabled(false);
		pnlCategoryButtons.add(
				btnRemoveRow, 
				new GridBagConstraints(0, 1, 1, 1, 1, 1,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(2, 0, 0, 2), 0, 0));
		
		// in ADD mode hide the add and remove row buttons.
		if (table != null && table.isAddMode()){
	        btnAddRow.setVisible(false);
	        btnRemoveRow.setVisible(false);
		}

		add(pnlCategoryButtons, 
				new GridBagConstraints(1, 0, 1, 1, 0, 0,
					GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
	}

	public void actionPerformed(ActionEvent e) {
		if (ADD_ROW_BUTTON.equals(e.getActionCommand())){
			addRowAction();
		} 
		else if (REMOVE_ROW_BUTTON.equals(e.getActionCommand())) {
			// Stop any active cell editing before the row is removed.
			TableCellEditor tblCellEditor = table.getCellEditor();  
			if (tblCellEditor !=null){
				tblCellEditor.stopCellEditing();
			}
			
			int selectedRowIndex = table.getSelectedRow();
			int rowsCount = table.getRowCount();

			tblAssociationsModel.removeRow(selectedRowIndex);

			// Counted before removal, so 1 means the table is now empty.
			if (rowsCount == 1) {
				btnRemoveRow.setEnabled(false);
				// move the focus to the Add button (otherwise the focus will
				// stay on the now disabled remove button)
					btnAddRow.grabFocus();
			} else {
				if (selectedRowIndex == 0) {
					// removed row was row 0, now focus row 0 again
					table.getSelectionModel().setSelectionInterval(0, 0);
					btnRemoveRow.grabFocus();
				}
				else {
					// For example, removing row 3 of 5 selects row 2, the row just above the
					// removed one.
					table.getSelectionModel().setSelectionInterval(
							selectedRowIndex - 1, selectedRowIndex - 1);
					btnRemoveRow.grabFocus();
				}
			}

			btnAddRow.setEnabled(true);
		}
	}

	public void addRowAction(){
		boolean addRowAllowed = true;
		if (addRowAllowed) {
			int selectedIndex = table.getSelectedRow();
			int rowsCount = table.getRowCount();
			// With no selection, a 4-row table appends at index 4; with row 1 selected, the empty
			// row goes in at index 2.
			int addPosition = (selectedIndex == -1) ?  rowsCount : selectedIndex + 1;
						
			// Stop any active cell editing before the row is added.
			TableCellEditor tblCellEditor = table.getCellEditor();  
			if (tblCellEditor !=null){
				tblCellEditor.stopCellEditing();
			}
				// The model insert happens after editing stops, so the edited value stays on its
				// own row.
				tblAssociationsModel.addEmptyRow(addPosition);
				// if we had sorted the table prior to adding the row, sorting will 
				// now be messed up, need to cancel it since we now have the +1 rows
				table.getTableSortDelegate().cancelSorting();

			if (mapCategoryToElements.keySet().size() == table.getRowCount()) {
			}
		}
		btnAddRow.setEnabled(addRowAllowed);
		table.grabFocus();
	}

	/**
	 * Must be called before addRowAction runs, which reads this map's key set.
	 */
	public void setMapCategoryToElements(Map mapCategoryToElements) {
		this.mapCategoryToElements = mapCategoryToElements;
	}	
}
