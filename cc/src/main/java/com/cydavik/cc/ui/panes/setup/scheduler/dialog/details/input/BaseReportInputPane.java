/*
 * Builds the report-format choice, CSV or HTML, on the first row, and below it an empty panel that
 * subclasses fill with the report's own fields through getMainPane. getReportProperties turns the
 * chosen format into a new ReportProperties, and setReportProperties selects a stored one, so the
 * format goes both ways through these two methods.
 */
package com.cydavik.cc.ui.panes.setup.scheduler.dialog.details.input;

import com.cydavik.cc.bl.objects.dto.report.ReportProperties;
import com.cydavik.cc.ui.CCContext;
import com.cydavik.cc.ui.panes.setup.scheduler.TaskManagerCache;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The fields of a scheduled report: how the report is written, above the report's own fields in
 * the main pane.
 */
public abstract class BaseReportInputPane extends BaseTaskInputPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Left without initializers because initComponents assigns both from the superclass
	 * constructor, and an initializer here would run afterwards and wipe them.
	 */
	private JComboBox<String> cmbFormat;
	private JPanel pnlMain;

	public BaseReportInputPane(CCContext ctx, TaskManagerCache taskManagerCache) {
		super(ctx, taskManagerCache);
	}

	@Override
	protected void initComponents() {
		setLayout(new GridBagLayout());
		add(new JLabel(resource.getString("lbl_report_format")), new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		cmbFormat = new JComboBox<String>(new String[] { ReportProperties.FORMAT_CSV, ReportProperties.FORMAT_HTML });
		add(cmbFormat, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(2, 2, 2, 2), 0, 0));
		pnlMain = new JPanel();
		// Spans both columns with weights 1,1, so the report's fields take all the space left
		// under the format row.
		add(pnlMain, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * @return the panel that holds the report's own fields
	 */
	protected JPanel getMainPane() {
		return pnlMain;
	}

	protected ReportProperties getReportProperties() {
		ReportProperties report = new ReportProperties();
		report.setFormat((String) cmbFormat.getSelectedItem());
		return report;
	}

	protected void setReportProperties(ReportProperties report) {
		// A null report falls back to CSV. A format that is neither of the two items leaves the
		// selection as it was, since the combo is not editable.
		cmbFormat.setSelectedItem(report == null ? ReportProperties.FORMAT_CSV : report.getFormat());
	}
}
