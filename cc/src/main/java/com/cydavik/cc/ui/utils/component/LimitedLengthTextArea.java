package com.cydavik.cc.ui.utils.component;

import javax.swing.JTextArea;
import javax.swing.text.AbstractDocument;

/**
 * A text area that takes at most a given number of characters.
 */
public class LimitedLengthTextArea extends JTextArea {

	private static final long serialVersionUID = 1L;

	/**
	 * The text area's default document is an AbstractDocument, so the cast holds. Its text is
	 * capped at maxLength characters.
	 */
	public LimitedLengthTextArea(int maxLength) {
		((AbstractDocument) getDocument()).setDocumentFilter(new LengthFilter(maxLength));
	}
}
