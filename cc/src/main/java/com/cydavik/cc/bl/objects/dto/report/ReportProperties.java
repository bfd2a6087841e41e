package com.cydavik.cc.bl.objects.dto.report;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * How a scheduled report is written when its task runs.
 */
public class ReportProperties extends DTOObject {

	private static final long serialVersionUID = 1L;

	public static final String FORMAT_CSV = "CSV";
	public static final String FORMAT_HTML = "HTML";

	/** FORMAT_CSV or FORMAT_HTML. */
	private String format = FORMAT_CSV;

	/**
	 * CSV unless set otherwise.
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * Takes any text, including null, though only FORMAT_CSV and FORMAT_HTML are meant.
	 */
	public void setFormat(String format) {
		this.format = format;
	}
}
