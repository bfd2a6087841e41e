package com.cydavik.cc.ui.panes.reports.details;

import com.cydavik.cc.ui.utils.component.CCDialog;

/**
 * A dialog that shows the details of one row of a report.
 */
public abstract class CCReportDetailsDialog extends CCDialog {

	/**
	 * Declares no members of its own. Subclasses build all the content.
	 */
	private static final long serialVersionUID = 1L;
}
