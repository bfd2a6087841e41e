/*
 * Two caller-supplied TableSortModels back the two tables, and every move goes through them: a
 * button calls move, which collects the model items under the table's selected rows, removes them
 * from one model and adds them to the other. selectItems does the same for items given by value,
 * skipping those already chosen. A header click maps the view column to the model column and asks
 * that table's model to sort by it.
 */
package com.cydavik.cc.ui.utils.component;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.table.sorting.TableSortModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Two tables: the items to choose from on the left, the chosen ones on the right, and the buttons
 * that move the rows selected in one table to the other. Clicking a column's header orders its
 * table by that column.
 */
public class SourceTargetTablesComponentPane extends JPanel {

	private static final long serialVersionUID = 1L;

	private final TableSortModel sourceModel;
	private final TableSortModel targetModel;
	private final JTable tblAvailible;
	private final JTable tblSelected;
	private final JButton btnAddSelected;
	private final JButton btnRemoveSelected;

	public SourceTargetTablesComponentPane(CCContext ctx, TableSortModel sourceModel, TableSortModel targetModel) {
		super(new GridBagLayout());
		this.sourceModel = sourceModel;
		this.targetModel = targetModel;
		tblAvailible = table(sourceModel);
		tblSelected = table(targetModel);
		btnAddSelected = new JButton(ctx.getResourceBundle().getString("btn_move_to_selected"));
		btnAddSelected.addActionListener(e -> move(tblAvailible, sourceModel, targetModel));
		btnRemoveSelected = new JButton(ctx.getResourceBundle().getString("btn_move_to_available"));
		btnRemoveSelected.addActionListener(e -> move(tblSelected, targetModel, sourceModel));

		JPanel buttons = new JPanel(new GridBagLayout());
		buttons.add(btnAddSelected, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		buttons.add(btnRemoveSelected, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
		// Columns 0 and 2 get weight 1 and column 1 none, so on resize the tables share the extra
		// space evenly and the buttons keep their size.
		add(scroll(tblAvailible), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		add(buttons, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		add(scroll(tblSelected), new GridBagConstraints(2, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * @return the items in the table of the chosen ones, in its order
	 */
	public List getSelectedItems() {
		return targetModel.getAllItems();
	}

	/**
	 * Moves these items to the table of the chosen ones.
	 */
	public void selectItems(Collection items) {
		List moved = new ArrayList(items);
		// Items already in the target are dropped first, by List.removeAll's equals test, so an
		// item already chosen is not added to the target model again.
		moved.removeAll(targetModel.getAllItems());
		sourceModel.removeItems(moved);
		targetModel.addItems(moved);
	}

	public JTable getTblAvailible() {
		return tblAvailible;
	}

	public JTable getTblSelected() {
		return tblSelected;
	}

	public JButton getBtnAddSelected() {
		return btnAddSelected;
	}

	private static void move(JTable table, TableSortModel from, TableSortModel to) {
		List items = new ArrayList();
		// No row sorter is set on these tables, so a selected view row is the same row of the
		// model.
		for (int row : table.getSelectedRows()) {
			items.add(from.get(row));
		}
		// The selection is cleared before the rows are removed, so the table is left with no
		// selected rows after the move.
		table.clearSelection();
		from.removeItems(items);
		to.addItems(items);
	}

	private static JTable table(final TableSortModel model) {
		final JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// columnAtPoint gives -1 for a click past the last column, which is ignored;
				// otherwise the view column is mapped to the model's before sorting.
				int column = table.columnAtPoint(e.getPoint());
				if (column >= 0) {
					model.sortByColumn(table.convertColumnIndexToModel(column));
				}
			}
		});
		return table;
	}

	private static JScrollPane scroll(JTable table) {
		JScrollPane scroll = new JScrollPane(table);
		// Both scroll panes ask for 260 by 160 pixels, so the two tables start the same size.
		scroll.setPreferredSize(new Dimension(260, 160));
		return scroll;
	}
}
