package com.cydavik.cc.bl.objects.dto.bulkimport;

import com.cydavik.cc.bl.objects.dto.DTOObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A record read from a line of an import file: its command (ADD, DELETE, UPDATE), its line, and
 * the text of each parameter the line gives, kept so that a value that did not convert can be told
 * from one left out. Two records are equal when they are of one class and from one line, so the
 * records the server sends back as imported match those sent.
 */
public abstract class ImportedRecord extends DTOObject {

	private static final long serialVersionUID = 1L;

	private int lineNumber;
	private String command;
	private final Map<String, String> rawParameters = new HashMap<String, String>();

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Keeps the text the line gives for the parameter.
	 */
	public void setRawParameterString(String name, String text) {
		// A second text for the same name replaces the first. A null text still counts as given to
		// hasRawParameterString.
		rawParameters.put(name, text);
	}

	/**
	 * @return whether the line gives a text for the parameter, whether or not it converted
	 */
	public boolean hasRawParameterString(String name) {
		return rawParameters.containsKey(name);
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((ImportedRecord) o).lineNumber == lineNumber;
	}

	@Override
	public int hashCode() {
		// Uses only the line, to match equals. Changing the line of a record while it is held in a
		// HashSet, or as a HashMap key, loses it there.
		return lineNumber;
	}
}
