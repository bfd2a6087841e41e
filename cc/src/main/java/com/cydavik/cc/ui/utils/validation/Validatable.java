package com.cydavik.cc.ui.utils.validation;

/**
 * A pane that checks what the user entered in it before it is used.
 */
public interface Validatable {

	/**
	 * @return the errors in what the user entered; empty when there are none
	 */
	ErrorList getErrors();
}
