package com.cydavik.cc.ui.utils.formatters;

/**
 * Turns an item into the text it is shown and searched by.
 */
public interface ObjectToStringFormatter {

	/**
	 * The same text is used both for showing obj and for searching it.
	 */
	String format(Object obj);
}
