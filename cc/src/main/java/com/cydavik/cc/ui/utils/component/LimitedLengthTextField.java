package com.cydavik.cc.ui.utils.component;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

/**
 * A text field that takes at most a given number of characters.
 */
public class LimitedLengthTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	private final LengthFilter filter;

	public LimitedLengthTextField(int maxLength) {
		// The filter is kept in a field so setMaxLength can change its limit later.
		this.filter = new LengthFilter(maxLength);
		((AbstractDocument) getDocument()).setDocumentFilter(filter);
	}

	public void setMaxLength(int maxLength) {
		// Applies to later edits only. Text already longer than the new limit stays.
		filter.maxLength = maxLength;
	}
}
