package com.cydavik.cc.bl.command.objects.impl.report.schedulable;

import com.cydavik.cc.bl.command.objects.AbstractCommand;
import com.cydavik.cc.bl.command.objects.SchedulableCommand;
import com.cydavik.cc.bl.objects.dto.report.ReportProperties;
import com.cydavik.cc.bl.objects.persistable.appliance.ApplianceType;

/**
 * Has the server write the asset-management report: the devices it manages, of one device type or,
 * when the type is null, of every type.
 */
public class GenerateAssetManagementReportCommand extends AbstractCommand implements SchedulableCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are settable rather than final, so both start null, and a command whose type is
	 * never set asks for every device type.
	 */
	private ApplianceType applianceType;
	private ReportProperties report;

	public ApplianceType getApplianceType() {
		return applianceType;
	}

	public void setApplianceType(ApplianceType applianceType) {
		this.applianceType = applianceType;
	}

	public ReportProperties getReport() {
		return report;
	}

	/**
	 * The report is stored as given; nothing here checks it for null.
	 */
	public void setReport(ReportProperties report) {
		this.report = report;
	}
}
