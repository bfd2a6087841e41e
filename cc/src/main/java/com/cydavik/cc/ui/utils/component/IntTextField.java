package com.cydavik.cc.ui.utils.component;

/**
 * A field for a number from a minimum to a maximum. It takes as many characters as the maximum
 * has digits; whether they make such a number is for the pane's validation to say.
 */
public class IntTextField extends LimitedLengthTextField {

	private static final long serialVersionUID = 1L;

	public IntTextField(int min, int max) {
		// The length counts the characters of max, so 65535 allows 5 characters and -100 allows 4.
		super(String.valueOf(max).length());
	}
}
