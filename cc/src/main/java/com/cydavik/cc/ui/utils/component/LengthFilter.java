/*
 * Inserts and replaces go through one length check, and an edit that fails it is dropped whole
 * rather than cut to fit.
 */
package com.cydavik.cc.ui.utils.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a document at most maxLength characters long: what would pass it is not taken.
 */
final class LengthFilter extends DocumentFilter {

	int maxLength;

	LengthFilter(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, text, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		int added = text == null ? 0 : text.length();
		// The length after the edit is the current length minus the replaced span plus the new
		// text: with maxLength 5 and 4 characters, replacing 2 with 3 gives 5 and passes, with 4
		// gives 6 and is dropped.
		if (fb.getDocument().getLength() - length + added <= maxLength) {
			fb.replace(offset, length, text, attrs);
		}
	}
}
