package com.cydavik.cc.ui.utils.component;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;

/**
 * A password field that takes at most a given number of characters.
 */
public class LimitedLengthPasswordField extends JPasswordField {

	private static final long serialVersionUID = 1L;

	/**
	 * The password field's default document is an AbstractDocument, so the cast holds. Its text is
	 * capped at maxLength characters.
	 */
	public LimitedLengthPasswordField(int maxLength) {
		((AbstractDocument) getDocument()).setDocumentFilter(new LengthFilter(maxLength));
	}
}
