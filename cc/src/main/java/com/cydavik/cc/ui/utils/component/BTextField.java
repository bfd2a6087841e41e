/*
 * A JTextField that adds nothing of its own beyond its parent's two constructors.
 */
package com.cydavik.cc.ui.utils.component;

import javax.swing.JTextField;

/**
 * The panes' plain text field.
 */
public class BTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public BTextField() {
	}

	public BTextField(int columns) {
		super(columns);
	}
}
