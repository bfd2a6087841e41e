/*
 * Builds a form of grid rows, each a label in column 0 with its check boxes in column 1, followed
 * by a Run button, the result table and a Details button. RunAction reads the boxes in preExecute
 * into a QueryPortReportParameters. Its execute reloads the device-ports and nodes caches and asks
 * the report access for the entries, and its postExecute puts them into the table model.
 * DetailsAction maps the selected view row, which sorting may have moved, to a model row, prepares
 * that port's details and opens a dialog with them. Its validate leaves the button usable only
 * while exactly one row is selected.
 */
package com.cydavik.cc.ui.panes.reports;

import com.cydavik.cc.bl.objects.dto.report.QueryPortReportParameters;
import com.cydavik.cc.bl.objects.persistable.port.PortReportInfo;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.CCPane;
import com.cydavik.cc.ui.panes.reports.details.QueryPortDetails;
import com.cydavik.cc.ui.panes.reports.details.QueryPortDetailsDialog;
import com.cydavik.cc.ui.utils.GUIUtils;
import com.cydavik.cc.ui.utils.actions.CCProgressAction;
import com.cydavik.cc.ui.utils.component.CCTable;
import com.cydavik.cc.ui.utils.validation.Validator;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Reports > Query Port: the user picks the port statuses and availabilities and which other ports
 * to show, runs the report on the server and gets one row per port; Details opens the selected
 * port's details dialog.
 */
public class QueryPortReportPane extends CCPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Index i of each array pairs with box i of the row built from it, and picked relies on that
	 * same order to turn checked boxes back into codes.
	 */
	private static final int[] STATUSES = { PortReportInfo.STATUS_UP, PortReportInfo.STATUS_DOWN };
	private static final int[] AVAILABILITIES = { PortReportInfo.AVAILABILITY_IDLE,
			PortReportInfo.AVAILABILITY_CONNECTED, PortReportInfo.AVAILABILITY_BUSY };

	private JCheckBox[] cbStatuses;
	private JCheckBox[] cbAvailabilities;
	private JCheckBox cbUnconfiguredNew;
	private JCheckBox cbUnconfiguredUnused;
	private JCheckBox cbPaused;
	private JCheckBox cbLocked;
	private QueryPortTableModel model;
	private JTable tblPorts;

	public QueryPortReportPane(CCContext ctx) {
		super(ctx);
	}

	@Override
	public void initComponents() {
		// Each add takes line++, so the rows follow one another: statuses at 0, availabilities at
		// 1, the show-ports row at 2, Run at 3, the table at 4 and Details at 5.
		int line = 0;
		cbStatuses = addStates(line++, "fld_port_status", STATUSES);
		cbAvailabilities = addStates(line++, "fld_port_availability", AVAILABILITIES);
		cbUnconfiguredNew = new JCheckBox(resource.getString("chk_show_unconfigured_new"));
		cbUnconfiguredUnused = new JCheckBox(resource.getString("chk_show_unconfigured_unused"));
		cbPaused = new JCheckBox(resource.getString("chk_show_paused"));
		cbLocked = new JCheckBox(resource.getString("chk_show_locked"));
		addRow(line++, "fld_show_ports", new JCheckBox[] { cbUnconfiguredNew, cbUnconfiguredUnused, cbPaused, cbLocked });

		JButton btnRun = new JButton(new RunAction());
		add(GUIUtils.constructButtonsPane(new Object[] { btnRun }, false), new GridBagConstraints(0, line++, 2, 1, 1.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 2, 4, 2), 0, 0));
		setEnterButton(btnRun);

		// The model counts its rows from the list it is given, so it starts with an empty one.
		model = new QueryPortTableModel(ctx);
		model.setReportEntries(new ArrayList());
		tblPorts = new CCTable(model);
		// The sorter can make view rows differ from model rows, which is why DetailsAction
		// converts the selected index before reading the model.
		tblPorts.setAutoCreateRowSorter(true);
		// Each selection change reruns validation, so the Details button follows the number of
		// rows selected.
		tblPorts.getSelectionModel().addListSelectionListener(e -> validatorController.performValidation());
		add(new JScrollPane(tblPorts), new GridBagConstraints(0, line++, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(4, 2, 4, 2), 0, 200));

		add(GUIUtils.constructButtonsPane(new Object[] { new JButton(new DetailsAction()) }, false),
				new GridBagConstraints(0, line++, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 2, 2, 2), 0, 0));
	}

	/**
	 * Adds a row of check boxes, all checked, one for each of these state codes.
	 */
	private JCheckBox[] addStates(int line, String labelKey, int[] states) {
		JCheckBox[] boxes = new JCheckBox[states.length];
		for (int i = 0; i < states.length; i++) {
			// Each box is labelled with the ports monitor's text for its code, and every box
			// starts checked, so a first run includes every status and availability.
			boxes[i] = new JCheckBox(ctx.getDevicePortsMonitor().toString(states[i]), true);
		}
		addRow(line, labelKey, boxes);
		return boxes;
	}

	private void addRow(int line, String labelKey, JCheckBox[] boxes) {
		add(new JLabel(resource.getString(labelKey)), new GridBagConstraints(0, line, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
		JPanel pnlBoxes = new JPanel(new FlowLayout(FlowLayout.LEADING, 4, 0));
		for (JCheckBox box : boxes) {
			pnlBoxes.add(box);
		}
		add(pnlBoxes, new GridBagConstraints(1, line, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));
	}

	/**
	 * @return the codes of the checked boxes, as Integers
	 */
	private static Set picked(JCheckBox[] boxes, int[] states) {
		// The codes are boxed as Integers, and with no box checked the set is empty and is passed
		// on empty.
		Set picked = new HashSet();
		for (int i = 0; i < boxes.length; i++) {
			if (boxes[i].isSelected()) {
				picked.add(Integer.valueOf(states[i]));
			}
		}
		return picked;
	}

	@Override
	public String getTitle() {
		return resource.getString("main_query_port_report");
	}

	@Override
	public String getInvitationMessage() {
		return resource.getString("hdr_query_port_report");
	}

	/**
	 * Sends the report with what the user picked and shows the ports it returns.
	 */
	private class RunAction extends CCProgressAction {

		private static final long serialVersionUID = 1L;

		private QueryPortReportParameters parameters;

		RunAction() {
			super(QueryPortReportPane.this.ctx, QueryPortReportPane.this.resource.getString("btn_run_report"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_query_port_report");
		}

		@Override
		protected void preExecute() {
			// The boxes are read here, before execute, so the parameters are fixed to what was
			// checked when Run was pressed.
			super.preExecute();
			parameters = new QueryPortReportParameters();
			parameters.setStatuses(picked(cbStatuses, STATUSES));
			parameters.setAvailabilities(picked(cbAvailabilities, AVAILABILITIES));
			parameters.setShowUnconfiguredNew(cbUnconfiguredNew.isSelected());
			parameters.setShowUnconfiguredUnused(cbUnconfiguredUnused.isSelected());
			parameters.setShowPaused(cbPaused.isSelected());
			parameters.setShowLocked(cbLocked.isSelected());
		}

		@Override
		protected Object execute() {
			// The table names the power strips and the details the nodes from the caches.
			ctx.getDevicesPortsCache().reload();
			ctx.getNodesCache().reload();
			List entries = access.getReportAccess().getQueryPortReport(parameters);
			// A null list becomes Boolean.FALSE so the table is left as it was; an empty list
			// still replaces the rows shown.
			return entries == null ? Boolean.FALSE : entries;
		}

		@Override
		protected void postExecute(Object obj) {
			super.postExecute(obj);
			// Only a list reaches the model; any other result leaves the last report on screen.
			if (obj instanceof List) {
				model.setReportEntries((List) obj);
			}
		}
	}

	/**
	 * Opens the details dialog of the selected port.
	 */
	private class DetailsAction extends CCProgressAction implements Validator {

		private static final long serialVersionUID = 1L;

		private PortReportInfo info;

		DetailsAction() {
			super(QueryPortReportPane.this.ctx, QueryPortReportPane.this.resource.getString("btn_details"));
		}

		@Override
		protected String getStatusMessage() {
			return resource.getString("stm_port_details");
		}

		@Override
		protected void preExecute() {
			super.preExecute();
			// convertRowIndexToModel maps the sorted view row back to the model; for example, if a
			// sort reversed ten rows, view row 0 is model row 9.
			info = model.getReportInfo(tblPorts.convertRowIndexToModel(tblPorts.getSelectedRow()));
		}

		@Override
		protected Object execute() {
			return QueryPortDetails.prepareDetails(ctx, info);
		}

		@Override
		protected void postExecute(Object obj) {
			super.postExecute(obj);
			QueryPortDetailsDialog dialog = new QueryPortDetailsDialog(ctx);
			// The dialog is built for the port first, then filled with the details execute
			// prepared.
			dialog.initComponents(info.getPort());
			dialog.setPortData((QueryPortDetails) obj);
			dialog.setVisible(true);
		}

		/**
		 * No row selected only keeps the button disabled.
		 */
		public String validate() {
			// Several selected rows fail as well as none, since the details open for a single
			// port.
			return tblPorts.getSelectedRowCount() == 1 ? null : "";
		}
	}
}
