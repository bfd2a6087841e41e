package com.cydavik.cc.ui.panes.setup.importdata;

import com.cydavik.cc.bl.objects.dto.bulkimport.ErrorMessage;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCActionPane;
import com.cydavik.cc.ui.utils.GUIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A pane that imports a file: the user picks it, Validate reads it and shows its records in a
 * tree (which the subclass puts in pnlActions under the Validate button) and its bad lines in the
 * errors table, Import sends the records to the server. Save writes the errors to a file and Close
 * (action commands CMD_SAVE and CMD_CLOSE, handled by the subclass's actionPerformed) closes the
 * pane.
 */
public abstract class ImportPane extends CCActionPane {

	private static final long serialVersionUID = 1L;

	// Made in initComponents, which runs before the fields' initializers would.
	protected JTextField tfFile;
	protected JButton btnBrowse;
	protected JButton btnValidate;
	protected JButton btnImport;
	protected JButton btnSave;
	protected JButton btnClose;
	protected JPanel pnlActions;
	protected DefaultMutableTreeNode rootNode;
	protected DefaultTreeModel trModel;
	protected JTable tblErrors;
	protected ErrorsTableModel tblModel;
	private boolean fileValidated;
	private boolean fileImported;

	public ImportPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		// Grid row of the next component: 0 holds the file, 1 the actions panel, 2 the errors
		// table and 3 the buttons. The last add of each row increments it.
		int line = 0;
		add(new JLabel(resource.getString("lbl_filename")), new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		tfFile = new JTextField(30);
		add(tfFile, new GridBagConstraints(1, line, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));
		btnBrowse = new JButton(new BrowseAction());
		add(btnBrowse, new GridBagConstraints(2, line++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));

		pnlActions = new JPanel(new GridBagLayout());
		btnValidate = new JButton(createValidateAction());
		pnlActions.add(btnValidate, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		// The actions panel and the errors table both have a weighty of 1.0, so they split any
		// extra height equally.
		add(pnlActions, new GridBagConstraints(0, line++, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(2, 0, 2, 0), 0, 0));
		// No component of this class shows the tree model made here; the subclass puts its view in
		// pnlActions.
		rootNode = new DefaultMutableTreeNode();
		trModel = new DefaultTreeModel(rootNode);

		tblModel = new ErrorsTableModel();
		tblErrors = new JTable(tblModel);
		JScrollPane jspErrors = new JScrollPane(tblErrors);
		// The ipady of 100 makes the errors table's scroll pane 100 pixels taller than its minimum
		// height.
		add(jspErrors, new GridBagConstraints(0, line++, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, 100));

		btnImport = new JButton(createImportAction());
		btnSave = new JButton(resource.getString("btn_save"));
		btnSave.setActionCommand("CMD_SAVE");
		// The pane itself listens, so Save and Close reach the subclass's actionPerformed through
		// their commands.
		btnSave.addActionListener(this);
		btnClose = new JButton(resource.getString("btn_close"));
		btnClose.setActionCommand("CMD_CLOSE");
		btnClose.addActionListener(this);
		add(GUIUtils.constructButtonsPane(new Object[] { btnImport, btnSave, btnClose }, false),
				new GridBagConstraints(0, line++, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 2, 2), 0, 0));
		// This runs last so the subclass can use every component made above.
		postInitComponents();
	}

	/**
	 * Adds the subclass's components, once the pane's are made.
	 */
	public abstract void postInitComponents();

	/**
	 * Forgets the file's records, errors and state.
	 */
	public abstract void clearPanel();

	/**
	 * @return the action of the Validate button; a Validator enables the button
	 */
	protected abstract AbstractAction createValidateAction();

	/**
	 * @return the action of the Import button; a Validator enables the button
	 */
	protected abstract AbstractAction createImportAction();

	@Override
	protected String getStatusMessage() {
		return null;
	}

	/**
	 * The pane loads nothing before it is shown.
	 */
	@Override
	protected Object execute() {
		return null;
	}

	public boolean isFileValidated() {
		return fileValidated;
	}

	public void setFileValidated(boolean fileValidated) {
		this.fileValidated = fileValidated;
	}

	public boolean isFileImported() {
		return fileImported;
	}

	public void setFileImported(boolean fileImported) {
		this.fileImported = fileImported;
	}

	/**
	 * Picks the file to import; a new file starts afresh.
	 */
	private class BrowseAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		BrowseAction() {
			super(resource.getString("btn_browse"));
		}

		public void actionPerformed(ActionEvent e) {
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// Cancelling the chooser leaves the file name and everything read from the previous
			// file as they were.
			if (chooser.showOpenDialog(ctx.getOptionComponent()) == JFileChooser.APPROVE_OPTION) {
				tfFile.setText(chooser.getSelectedFile().getAbsolutePath());
				// clearPanel runs before the validation, so the buttons are checked against a pane
				// that holds nothing of the previous file.
				clearPanel();
				validatorController.performValidation();
			}
		}
	}

	/**
	 * The errors of a file: the line each is on and its message.
	 */
	protected class ErrorsTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		private final List<ErrorMessage> errors = new ArrayList<ErrorMessage>();

		public void clear() {
			errors.clear();
		}

		public void add(ErrorMessage error) {
			errors.add(error);
		}

		public int getRowCount() {
			return errors.size();
		}

		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int column) {
			// Column 0 gets the line header; any other index gets the message header.
			return resource.getString(column == 0 ? "th_line" : "th_message");
		}

		public Object getValueAt(int row, int column) {
			ErrorMessage error = errors.get(row);
			return column == 0 ? Integer.valueOf(error.getLineNumber()) : error.getMessage();
		}
	}
}
