package com.cydavik.cc.ui.panes.devices.access;

import com.cydavik.cc.bl.objects.persistable.appliance.Appliance;
import com.cydavik.cc.bl.util.ValidationUtils;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.utils.component.LimitedLengthTextArea;
import com.cydavik.cc.ui.utils.validation.ValidatorController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tab where notes on a device are written: each note typed is added to the list of notes sent with
 * the device. The server gives no device's notes back, so the list starts empty.
 */
public class DevicePaneNotesTab extends DevicePaneTab {

	private static final long serialVersionUID = 1L;

	private static final int NOTE_MAX_LENGTH = 255;

	private LimitedLengthTextArea taNote;
	private JButton btnAdd;
	private JButton btnRemove;
	private DefaultListModel lstNotesModel;
	private JList lstNotes;
	/** Runs the validation of the pane the tab is in when the list changes; may be null. */
	private ValidatorController validatorController;
	private Appliance appliance;

	public DevicePaneNotesTab(CCContext ctx, boolean isAddMode) {
		this(ctx, isAddMode, null);
	}

	/**
	 * @param validatorController the validation of the pane the tab is in, which the list of notes
	 *            counts to though it sends no event it listens to; may be null
	 */
	public DevicePaneNotesTab(CCContext ctx, boolean isAddMode, ValidatorController validatorController) {
		super(ctx, isAddMode);
		this.validatorController = validatorController;
	}

	@Override
	public int getTabTitle() {
		return 3;
	}

	@Override
	public void initComponents() {
		taNote = new LimitedLengthTextArea(NOTE_MAX_LENGTH);
		taNote.setLineWrap(true);
		taNote.setWrapStyleWord(true);
		taNote.setRows(3);
		taNote.putClientProperty("help_page", "addDevice.html#notes");
		// This listener calls updateButtons, which reads lstNotes. No text may be set on taNote
		// before the list below exists.
		taNote.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				updateButtons();
			}

			public void removeUpdate(DocumentEvent e) {
				updateButtons();
			}

			public void changedUpdate(DocumentEvent e) {
				updateButtons();
			}
		});

		btnAdd = new JButton(new AbstractAction(resource.getString("btn_add_note")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The note is stored trimmed. The same text added twice stays as two entries.
				lstNotesModel.addElement(taNote.getText().trim());
				taNote.setText("");
				notesChanged();
			}
		});

		btnRemove = new JButton(new AbstractAction(resource.getString("btn_remove_note")) {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				int[] selected = lstNotes.getSelectedIndices();
				// Removing from the highest index down keeps the indices still to remove valid.
				// With {1, 3} selected, removing 1 first would shift the old 3 to index 2.
				for (int i = selected.length - 1; i >= 0; i--) {
					lstNotesModel.remove(selected[i]);
				}
				notesChanged();
			}
		});

		lstNotesModel = new DefaultListModel();
		lstNotes = new JList(lstNotesModel);
		// Several notes can be selected and removed at once.
		lstNotes.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		lstNotes.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				updateButtons();
			}
		});
		// This must run after the list is made, because updateButtons reads its selection.
		updateButtons();
	}

	@Override
	public void layoutComponents() {
		setLayout(new GridBagLayout());
		add(new JLabel(resource.getString("fld_note")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		add(new JScrollPane(taNote), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(btnAdd, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		add(new JLabel(resource.getString("fld_notes_to_add")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		// The list takes the spare width and height, so it grows with the tab.
		add(new JScrollPane(lstNotes), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
		add(btnRemove, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
	}

	private void updateButtons() {
		btnAdd.setEnabled(!ValidationUtils.checkEmptyString(taNote.getText()));
		btnRemove.setEnabled(!lstNotes.isSelectionEmpty());
	}

	private void notesChanged() {
		updateButtons();
		if (validatorController != null) {
			validatorController.performValidation();
		}
	}

	/**
	 * Empties the note and the list: there is nothing to load, also when the tab shows an existing
	 * device.
	 */
	@Override
	public void execute() {
		reset();
	}

	@Override
	public boolean reloadData() {
		return false;
	}

	@Override
	public void reset() {
		taNote.setText("");
		lstNotesModel.clear();
		// Validation runs after clearing too, because emptying the list sends no event the
		// controller hears.
		notesChanged();
	}

	/**
	 * @param appliance the device the tab shows, or null for a device being added
	 */
	public void setAppliance(Appliance appliance) {
		this.appliance = appliance;
	}

	/**
	 * @return the notes added to the list, in their order
	 */
	public ArrayList<String> getListWithNotes() {
		ArrayList<String> notes = new ArrayList<String>();
		for (int i = 0; i < lstNotesModel.getSize(); i++) {
			// Only the add action puts elements into the model, and always Strings, so the cast
			// holds.
			notes.add((String) lstNotesModel.getElementAt(i));
		}
		return notes;
	}
}
