package com.cydavik.cc.bl.objects.dto.bulkimport;

import com.cydavik.cc.bl.objects.dto.DTOObject;

/**
 * An error met while importing a record: the line of the import file it is on, what is wrong, and
 * its severity (1 is an error that keeps the record out).
 */
public class ErrorMessage extends DTOObject {

	private static final long serialVersionUID = 1L;

	private int lineNumber;
	private String message;
	private int severity;

	/**
	 * Leaves the line number and severity at 0 and the message null.
	 */
	public ErrorMessage() {
	}

	public ErrorMessage(int lineNumber, String message, int severity) {
		this.lineNumber = lineNumber;
		this.message = message;
		this.severity = severity;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public String getMessage() {
		return message;
	}

	public int getSeverity() {
		return severity;
	}
}
