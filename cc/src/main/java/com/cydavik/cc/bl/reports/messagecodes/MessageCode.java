package com.cydavik.cc.bl.reports.messagecodes;

import java.text.MessageFormat;

/**
 * The kinds of entry the server writes to its audit trail, each with its text; {0}, {1}... in it
 * stand for the entry's arguments.
 */
public enum MessageCode {

	SECURITY_CONFIGURATION_CHANGED("Security configuration changed"),
	/**
	 * Under MessageFormat a single quote starts quoting, so a literal one must be written as two.
	 */
	EXPORT_CSVFILE("{0} data exported to a CSV file");

	private final String text;

	MessageCode(String text) {
		this.text = text;
	}

	/**
	 * @return the entry's text with its arguments filled in
	 */
	public String format(Object[] args) {
		// Null args format as none. A placeholder with no argument stays in the text as {0}.
		return MessageFormat.format(text, args == null ? new Object[0] : args);
	}
}
