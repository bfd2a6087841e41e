package com.cydavik.cc.ui.utils.renderers;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Date cell in a date format; an empty cell stays blank.
 */
public class DateTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private final SimpleDateFormat format;

	/**
	 * @param pattern a SimpleDateFormat pattern
	 */
	public DateTableCellRenderer(String pattern) {
		// An invalid pattern throws here, when the renderer is built, not while cells are painted.
		this.format = new SimpleDateFormat(pattern);
	}

	@Override
	protected void setValue(Object value) {
		// Dates are shown in the default locale and time zone.
		setText(value instanceof Date ? format.format((Date) value) : "");
	}
}
