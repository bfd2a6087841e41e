/*
 * Shows two caller-supplied sorted list models as lists; the buttons call move, which takes the
 * selected items out of one model, adds them to the other, then asks the enclosing pane to
 * validate again. Each change to the search field's text runs search, which only selects an item
 * on the left and never moves one. The models are shared with the caller, so reset, addToLeft,
 * addToRight and getRightElements act on the same objects passed in.
 */
package com.cydavik.cc.ui.utils.component;

import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.resources.CCResourceBundle;
import com.cydavik.cc.ui.utils.formatters.ObjectToStringFormatter;
import com.cydavik.cc.ui.utils.list.SortedListModel;
import com.cydavik.cc.ui.utils.validation.StateController;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Two lists side by side, the items left out on the left and those chosen on the right, with
 * buttons that move the selected items across. A search field selects the first item on the left
 * whose text, as the search formatter gives it, holds what is typed.
 */
public class BTransferComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private final SortedListModel leftModel;
	private final SortedListModel rightModel;
	private final JList lstLeft;
	private final JList lstRight;
	private final JButton btnAdd;
	private final JButton btnRemove;
	private final JTextField txtSearch = new JTextField(20);
	/**
	 * By default an item is searched by its String.valueOf text, which is "null" for a null item;
	 * setSearchFormatter swaps it, and the next keystroke uses the new one.
	 */
	private ObjectToStringFormatter searchFormatter = obj -> String.valueOf(obj);

	public BTransferComponent(CCContext ctx, SortedListModel left, SortedListModel right) {
		super(new GridBagLayout());
		CCResourceBundle resource = ctx.getResourceBundle();
		leftModel = left;
		rightModel = right;
		lstLeft = new JList(left);
		lstRight = new JList(right);
		btnAdd = new JButton(resource.getString("btn_transfer_add"));
		btnRemove = new JButton(resource.getString("btn_transfer_remove"));
		btnAdd.addActionListener(e -> move(lstLeft, leftModel, rightModel));
		btnRemove.addActionListener(e -> move(lstRight, rightModel, leftModel));
		// What is typed to search is no input of the pane.
		txtSearch.putClientProperty(StateController.SAVE_COMPONENT_STATE, Boolean.FALSE);
		// All three document events rerun the search, so typing, deleting or pasting each
		// reselects the first match.
		txtSearch.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				search();
			}

			public void removeUpdate(DocumentEvent e) {
				search();
			}

			public void changedUpdate(DocumentEvent e) {
				search();
			}
		});

		JLabel lblSearch = new JLabel(resource.getString("lbl_transfer_search"));
		lblSearch.setLabelFor(txtSearch);
		// Rows 0 and 1 hold the search label and field, row 2 the list titles, row 3 the lists
		// with the buttons in column 1; only the lists get weight, so they take the extra space.
		add(lblSearch, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(txtSearch, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(new JLabel(resource.getString("lbl_transfer_available")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(new JLabel(resource.getString("lbl_transfer_selected")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(scroll(lstLeft), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		JPanel pnlButtons = new JPanel(new GridBagLayout());
		pnlButtons.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		pnlButtons.add(btnRemove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(pnlButtons, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(scroll(lstRight), new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
	}

	private static JScrollPane scroll(JList list) {
		JScrollPane scroll = new JScrollPane(list);
		scroll.setPreferredSize(new Dimension(300, 150));
		return scroll;
	}

	public void setSearchFormatter(ObjectToStringFormatter searchFormatter) {
		this.searchFormatter = searchFormatter;
	}

	/**
	 * Empties both lists.
	 */
	public void reset() {
		// These are the models passed to the constructor, so the caller sees them empty too.
		leftModel.clear();
		rightModel.clear();
	}

	public void addToLeft(Object item) {
		leftModel.add(item);
	}

	public void addToRight(Object item) {
		rightModel.add(item);
	}

	/**
	 * @return the items chosen, in the order of the right list
	 */
	public Collection getRightElements() {
		return rightModel.getElements();
	}

	/**
	 * Enables or disables the lists, the search and the buttons.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		lstLeft.setEnabled(enabled);
		lstRight.setEnabled(enabled);
		btnAdd.setEnabled(enabled);
		btnRemove.setEnabled(enabled);
		txtSearch.setEnabled(enabled);
	}

	private void move(JList from, SortedListModel fromModel, SortedListModel toModel) {
		// The selection is read once, before any item is removed, since removing items from
		// fromModel shifts the list's indices.
		List selected = from.getSelectedValuesList();
		for (Object item : selected) {
			fromModel.remove(item);
			toModel.add(item);
		}
		from.clearSelection();
		// The lists are the pane's input: its buttons are validated again.
		CCPane pane = (CCPane) SwingUtilities.getAncestorOfClass(CCPane.class, this);
		// Without a pane above, or with nothing selected, validation is skipped; a click with no
		// selection changes no input.
		if (pane != null && !selected.isEmpty()) {
			pane.getValidatorController().performValidation();
		}
	}

	private void search() {
		// Both the typed text and each item's text are lowercased, so "Core" finds
		// "core-switch-1"; blank input leaves the current selection as it is.
		String wanted = txtSearch.getText().trim().toLowerCase();
		if (wanted.isEmpty()) {
			return;
		}
		// Only the left list is searched, from its top, and the first hit wins: with items "a1",
		// "b1", "b2" and "b" typed, index 1 is selected and scrolled into view.
		for (int i = 0; i < leftModel.getSize(); i++) {
			if (searchFormatter.format(leftModel.getElementAt(i)).toLowerCase().contains(wanted)) {
				lstLeft.setSelectedIndex(i);
				lstLeft.ensureIndexIsVisible(i);
				return;
			}
		}
	}
}
